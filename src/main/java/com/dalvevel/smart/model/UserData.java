package com.dalvevel.smart.model;

import java.io.Serializable;

/**
 * A user chosen in SmartUserListActivity, handed back to the task screen as a Serializable extra.
 */
public class UserData implements Serializable {
    private String id;
    private String pic;
    private String name;

    public UserData(String id, String pic, String name) {
        this.id = id;
        this.pic = pic;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }
}
