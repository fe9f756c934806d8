package letest.ncertbooks.model;

/**
 * One entry of the home catalogue: its category id, title and icon, an int that every entry
 * gives as 0, and whether the entry opens a list of class models (languages) first.
 */
public class PublisherModel {
    private int id;
    private String title;
    private int image;
    private int count;
    private boolean hasClassList;

    public PublisherModel(int id, String title, int image, int count, boolean hasClassList) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.count = count;
        this.hasClassList = hasClassList;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}
