package com.dalvevel.smart.model;

import java.util.List;

/**
 * 智慧邻里 上传成功  返回汪正数据
 */
public class SmartRecordData {

    public int code;
    public String msg;

    public Data data;

    public class Data {
        public List<DeptList> dept_list;
        public List<UserList> user_list;
        public List<MenuList> menu_list;
    }

    /**
     * MenuList repeats DeptList's dept_id and dept_name keys, with no image, parent or child
     * fields.
     */
    public class MenuList {
        public String dept_id;
        public String dept_name;
    }

    public class UserList {
        public String user_id;
        public String headimg;
        public String username;
    }

    public class DeptList {
        public String dept_id;
        public String dept_name;
        public String dept_img;
        public String parent_id;
        /**
         * sub_list is a string flag, so test for "1" as text. 1 marks a child node and 0 a parent.
         */
        public String sub_list;
    }

//    code	string	状态码
//    msg	string	提示信息
//    data	array	返回数组
//    dept_list	array	部门列表
//    dept_id	number	部门id
//    dept_name	string	部门名称
//    dept_img	string	部门图标
//    parent_id	string	父节点id
//    sub_list	string	是否为子节点 1 是  0  为父节点，
//    user_list	array	用户列表
//    user_id	number	用户id
//    headimg	string	头像
//    username	string	用户名
//    menu_list	array	菜单后用
//    dept_id	number	部门id
//    dept_name	string	部门名称
}
