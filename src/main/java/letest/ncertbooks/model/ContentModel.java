package letest.ncertbooks.model;

/**
 * An entry of a category's content: an MCQ test, an MCQ category or an article, with its date
 * and, for an article, its PDF address.
 */
public class ContentModel {
    private int id;
    private String title;
    private String date;
    private String pdf;

    public ContentModel(int id, String title, String date, String pdf) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.pdf = pdf;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getPdf() {
        return pdf;
    }
}
