/*
 * Carries one user's profile: identity and contact fields as strings, plus gender and the class,
 * state, city and board ids as ints. LoginUtil.getUserDetail builds it from preferences, and
 * LoginNetworkManager.requestUpdateProfile sends its fields and reads the server's answer back
 * into it with Gson. LoginSharedPrefUtil stores it as JSON.
 */
package com.login.model;

/**
 * The user as the profile update sends it and the server returns it.
 */
public class LibLoginModelLoginUser {
    private String auto_id;
    private String uid;
    private String name;
    private String email;
    private String phone;
    /**
     * No constructor parameter sets photo_url, so it is filled only when Gson reads the server's
     * answer into this class; a user built by LoginUtil.getUserDetail leaves it null.
     */
    private String photo_url;
    private String dob;
    private int gender;
    private int class_id;
    private int state_id;
    private int city_id;
    private int board_id;

    public LibLoginModelLoginUser(String auto_id, String uid, String name, String email, String phone, String dob,
                                  int gender, int class_id, int state_id, int city_id, int board_id) {
        this.auto_id = auto_id;
        this.uid = uid;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.dob = dob;
        this.gender = gender;
        this.class_id = class_id;
        this.state_id = state_id;
        this.city_id = city_id;
        this.board_id = board_id;
    }

    public String getAutoId() {
        return auto_id;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhotoUrl() {
        return photo_url;
    }

    public String getDob() {
        return dob;
    }

    public int getGender() {
        return gender;
    }

    public int getClassId() {
        return class_id;
    }

    public int getStateId() {
        return state_id;
    }

    public int getCityId() {
        return city_id;
    }

    public int getBoardId() {
        return board_id;
    }
}
