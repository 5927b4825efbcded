/*
 * Holds the server request addresses the app's network calls use, as public static strings. Each
 * address joins one base prefix with a path made of a module segment and an action segment,
 * grouped by feature. The class has no methods, and every value is computed once when the class is
 * initialised.
 */
package com.dalvevel.smart.utils;

/**
 * URL管理类
 */
public class UrlManagerUtil {


    /**
     * Every endpoint below is concatenated onto this prefix, so changing it moves all requests at
     * once. Because it ends with a slash, paths must not start with one: "login/login" becomes the
     * prefix followed by login/login. It must stay above those fields, since a static initialiser
     * cannot read a later field by its simple name.
     */
    private static final String Request_Url = "http://www.smartparty.example/dang/Home/";

    //测试接口
    private static final String Test_Url = "http://203.0.113.10/dang/Home/";


    //官方接口
    private static final String Official_URL = "http://www.smartparty.example/dang/Home/";

    /**
     * 登录接口
     */
    public static final String Url_Login = Request_Url + "login/login";
    /**
     * 政务公开
     */
    public static String Url_Open = Request_Url + "Affairs/affairs_list_new";

    /**
     * 会议通知
     */
    public static String Url_MessAssessTaskList = Request_Url + "Task/task_list";
    /**
     * Task module actions for add, comment, cancel, edit and status update, next to the list
     * address above.
     */
    public static String Url_TaskAdd = Request_Url + "Task/task_add";
    public static String Url_TaskSure = Request_Url + "Task/comment_add";
    public static String Url_TaskCancel = Request_Url + "Task/task_cancel";
    public static String Url_TaskEdit = Request_Url + "Task/task_edit";
    public static String Url_TaskPass = Request_Url + "Task/update_status";


    /**
     * Assess module list, delete and add. These fields are not final, so they are read at runtime,
     * whereas the final login address is a compile-time constant inlined into callers.
     */
    public static String Url_FileList = Request_Url + "Assess/assess_list";
    public static String Url_DeletePhoto = Request_Url + "Assess/assess_delete";
    public static String Url_FileAdd = Request_Url + "Assess/assess_add";


    /**
     * 政策解释
     */
    public static String Url_Policy = Request_Url + "PartyLaw/listContent";

    /**
     * 绩效考核
     */
    public static String Url_AssessTest = Request_Url + "PartyQuestionType/listContent";
    /**
     * Detail and list use the PartyQuestion module, while the type list above and the answer check
     * below use PartyQuestionType.
     */
    public static String Url_AssessTestDetail = Request_Url + "PartyQuestion/detailContent";
    public static String Url_AssessTestTopic = Request_Url + "PartyQuestion/listContent";
    public static String Url_TestCommit = Request_Url + "PartyQuestionType/checkTest";

    public static String Url_SmartRecord = Request_Url + "Profile/profile_list";
    public static String Url_SmartRecordUser = Request_Url + "User/user_detail";
    public static String URL_MESS_SPECIAL = Request_Url + "Education/edu_list_new";
    public static String URL_Money = Request_Url + "Three/three_list_new";
    public static String Url_TrainStudy = Request_Url + "PartyStudy/listcontent";

    /**
     * Household add, list, detail and delete differ only in the action segment.
     */
    public static String Url_PoorAdd = Request_Url + "Household/householdAdd";
    public static String Url_PoorList = Request_Url + "Household/householdList";
    public static String Url_PoorAddLook = Request_Url + "Household/householdDetail";
    public static String Url_delPoor = Request_Url + "Household/householdDelete";
    public static String Url_VoteSearch = Request_Url + "PartyVote/listContent";
    public static String Url_VoteDetail = Request_Url + "PartyVote/detailContent";
    public static String Url_ToVote = Request_Url + "PartyVote/doAddContent";


    public static String Url_SmartNew = Request_Url + "PartyNews/listContent";
    public static String Url_SmartNewNotic = Request_Url + "PartyPublished/listContent";
    /**
     * Logout pairs with the login address at the top.
     */
    public static String Url_Exit = Request_Url + "login/logout";
    public static String Url_LoginUpdatePwd = Request_Url + "User/update_password";

    public static String Url_SmartUserList = Request_Url + "User/user_list";
    public static String Url_UserEdit = Request_Url + "User/user_edit";

    /**
     * PartyVisit list, submit and add-time actions. A second submit action with a _new suffix
     * closes the class.
     */
    public static String Url_InterViewList = Request_Url + "PartyVisit/listcontent";
    public static String Url_InterViewAdd = Request_Url + "PartyVisit/doAddContent";
    public static String Url_InterViewAddTime = Request_Url + "PartyVisit/addcontent";
    public static String URL_Integral = Request_Url + "PartyIntegral/detail_integral";


    public static String Url_Mess_Regist = Request_Url + "Activity/activity_list_new";
    public static String Url_MessRegistCommit = Request_Url + "Activity/activity_add";
    public static String Url_MessRegistDetail = Request_Url + "Activity/activity_detail_url";

    /**
     * Collection add, delete and list.
     */
    public static String Url_AddCollect = Request_Url + "Collection/collect_add";
    public static String Url_delCollect = Request_Url + "Collection/collect_delete";
    public static String Url_MyCollect = Request_Url + "Collection/collect_list";

    public static String Url_Help_New = Request_Url + "Relief/listContent";
    public static String Url_Soft_New = Request_Url + "Environment/listContent";

    public static String Url_Index = Request_Url + "Index/index";
    public static String Url_Publicity = Request_Url + "Publicity/publicity_list";

    public static String Url_MessBaseSafe = Request_Url + "BaseLevel/base_area_list_new";
    public static String Url_MessBaseSafeManager = Request_Url + "BaseLevel/base_list_new";
    public static String Url_TrainVideo = Request_Url + "Video/video_list";
    public static String Url_New_Interview_Add = Request_Url + "PartyVisit/doAddContent_new";
}
