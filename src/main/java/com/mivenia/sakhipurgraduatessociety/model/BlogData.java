package com.mivenia.sakhipurgraduatessociety.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One post of blog/news and of the blog_news table. From the table, id is the local row id
 * and blogId the server's id.
 */
public class BlogData {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("blog_id")
    @Expose
    private String blogId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("news_show_date")
    @Expose
    private String newsShowDate;

    public BlogData(String id, String blogId, String title, String description, String newsShowDate) {
        this.id = id;
        this.blogId = blogId;
        this.title = title;
        this.description = description;
        this.newsShowDate = newsShowDate;
    }

    public String getId() {
        return id;
    }

    public String getBlogId() {
        return blogId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getNewsShowDate() {
        return newsShowDate;
    }
}
