/*
 * Serializable so it can travel in a Bundle, as ContentListFragment reads it back with
 * getSerializable("data"). Id and title are fixed at construction, and only type can change
 * through setType. toString gives, for example, "CategoryProperty 5 Physics type=0".
 */
package letest.ncertbooks.model;

import java.io.Serializable;

/**
 * A category to open: its id, title and type.
 */
public class CategoryProperty implements Serializable {
    private int id;
    private String title;
    private int type;

    public CategoryProperty(int id, String title, int type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CategoryProperty " + id + " " + title + " type=" + type;
    }
}
