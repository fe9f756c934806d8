/*
 * Holds the id and title of one home list row; HomeActivity builds one per PublisherModel.
 */
package letest.ncertbooks.model;

public class ClassModel {
    private int id;
    private String title;

    public ClassModel(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
