/*
 * Holds the type-specific details of a content item as one flat bean. It groups book fields, film
 * and series fields, course fields and place fields, and all of them are read and written only
 * through plain getters and setters, with no validation or conversion. Gson's SerializedName maps
 * three singular JSON keys to plural list fields. List fields start as empty ArrayLists, so their
 * getters return a non-null list until a setter stores something else.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContentItemExtraBean extends BaseBean{
    /**
     * Free text with no length or format check; null until set.
     */
    private String content;

    /**
     * The JSON key is the singular "author" while the field holds a list; renaming the field is
     * harmless as long as the annotation keeps the key.
     */
    @SerializedName("author")
    private List<PersonBean> authors = new ArrayList<>();
    /**
     * Plain text kept apart from the authors list, so it is not tied to any single PersonBean.
     */
    private String authorIntroduction;

    /**
     * Read from the singular JSON key "translator".
     */
    @SerializedName("translator")
    private List<PersonBean> translators = new ArrayList<>(); // 译者

    /**
     * Read from the singular JSON key "illustrator".
     */
    @SerializedName("illustrator")
    private List<PersonBean> illustrators = new ArrayList<>(); // 绘者

    /**
     * A single PersonBean rather than a list like authors; stays null when never set.
     */
    private PersonBean director;// 导演

    private String address;// 地址

    private String city;

    /**
     * Kept as a String rather than a number, so leading zeros and a trailing X check character
     * survive.
     */
    private String isbn; // 书的ISBN号

    /**
     * An int defaulting to 0, so an absent page count cannot be told apart from an explicit 0.
     */
    private int pages; // 书的页数

    private String bookSize; // 书的尺寸

    private String pack; // 包装

    private String rawCategory;

    /**
     * Starts empty rather than null; setRawGroups replaces the whole list.
     */
    private List<String> rawGroups = new ArrayList<>();

    private List<String> rawPics = new ArrayList<>();

    /**
     * Only getTrailer and setTrailer reach this capitalised field; null until set.
     */
    private TrailerBean Trailer; // 预告片

    /**
     * Stored as given; neither URL field is parsed or checked here.
     */
    private String origiUrl;

    private String rawUrl;

    private String catalog; // 目录

    private CompanyBean publisher; // 出版商

    private String system;

    private String student;

    private String courseLen; // 课程长度

    private String teacher; // 老师

    private String materials;

    /**
     * A String, not a number, so no arithmetic or currency handling happens on it.
     */
    private String expense;

    private String equipment; // 器材

    private String arrangement; // 课程安排

    private String region;

    /**
     * An int defaulting to 0; the unit is not fixed by this class.
     */
    private int runningTime; // 影片、影视剧 时长

    /**
     * Read through isSeries() and written through setSeries(); false until set.
     */
    private boolean isSeries; // 影视剧 是否是系列

    private String country; // 影视剧 国家

    private List<VideoSourcesBean> videoSources = new ArrayList<>(); // 影视剧 视频源

    private List<String> recomReason = new ArrayList<>(); // 推荐理由

    private List<BrandBean> brands = new ArrayList<>();

    private CompanyBean company;

    private List<ServiceForChildBean> services = new ArrayList<>();

    private String teachingForm;

    /**
     * Both coordinates default to 0, so an unset position reads as 0,0, which is itself a real
     * point. As floats they keep about seven significant digits: near a longitude of 116 the step
     * between values is about 0.0000076 degrees.
     */
    private float lat;
    private float lng;
    /**
     * A plain count defaulting to 0, stored separately from the episode lists inside videoSources
     * and not derived from them.
     */
    private int episodes;
    /**
     * A String, so a leading plus sign or zeros are kept.
     */
    private String tel;

    public String getAddress() {
        return address;
    }

    public String getArrangement() {
        return arrangement;
    }

    public String getAuthorIntroduction() {
        return authorIntroduction;
    }

    /**
     * Returns the live list, so adding to or removing from the result changes this bean.
     */
    public List<PersonBean> getAuthors() {
        return authors;
    }

    public String getBookSize() {
        return bookSize;
    }

    public List<BrandBean> getBrands() {
        return brands;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getCity() {
        return city;
    }

    public CompanyBean getCompany() {
        return company;
    }

    public String getContent() {
        return content;
    }

    public String getCountry() {
        return country;
    }

    public String getCourseLen() {
        return courseLen;
    }

    public PersonBean getDirector() {
        return director;
    }

    public int getEpisodes() {
        return episodes;
    }

    public String getEquipment() {
        return equipment;
    }

    public String getExpense() {
        return expense;
    }

    public List<PersonBean> getIllustrators() {
        return illustrators;
    }

    public String getIsbn() {
        return isbn;
    }

    public float getLat() {
        return lat;
    }

    public float getLng() {
        return lng;
    }

    public String getMaterials() {
        return materials;
    }

    public String getOrigiUrl() {
        return origiUrl;
    }

    public String getPack() {
        return pack;
    }

    public int getPages() {
        return pages;
    }

    public CompanyBean getPublisher() {
        return publisher;
    }

    public String getRawCategory() {
        return rawCategory;
    }

    public List<String> getRawGroups() {
        return rawGroups;
    }

    public List<String> getRawPics() {
        return rawPics;
    }

    public String getRawUrl() {
        return rawUrl;
    }

    public List<String> getRecomReason() {
        return recomReason;
    }

    public String getRegion() {
        return region;
    }

    public int getRunningTime() {
        return runningTime;
    }

    public List<ServiceForChildBean> getServices() {
        return services;
    }

    public String getStudent() {
        return student;
    }

    public String getSystem() {
        return system;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTeachingForm() {
        return teachingForm;
    }

    public String getTel() {
        return tel;
    }

    public TrailerBean getTrailer() {
        return Trailer;
    }

    public List<PersonBean> getTranslators() {
        return translators;
    }

    public List<VideoSourcesBean> getVideoSources() {
        return videoSources;
    }

    public boolean isSeries() {
        return isSeries;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArrangement(String arrangement) {
        this.arrangement = arrangement;
    }

    public void setAuthorIntroduction(String authorIntroduction) {
        this.authorIntroduction = authorIntroduction;
    }

    /**
     * Replaces the list reference outright; passing null makes getAuthors return null afterwards.
     */
    public void setAuthors(List<PersonBean> authors) {
        this.authors = authors;
    }

    public void setBookSize(String bookSize) {
        this.bookSize = bookSize;
    }

    public void setBrands(List<BrandBean> brands) {
        this.brands = brands;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompany(CompanyBean company) {
        this.company = company;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCourseLen(String courseLen) {
        this.courseLen = courseLen;
    }

    public void setDirector(PersonBean director) {
        this.director = director;
    }

    public void setEpisodes(int episodes) {
        this.episodes = episodes;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public void setExpense(String expense) {
        this.expense = expense;
    }

    public void setIllustrators(List<PersonBean> illustrators) {
        this.illustrators = illustrators;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }

    public void setMaterials(String materials) {
        this.materials = materials;
    }

    public void setOrigiUrl(String origiUrl) {
        this.origiUrl = origiUrl;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPublisher(CompanyBean publisher) {
        this.publisher = publisher;
    }

    public void setRawCategory(String rawCategory) {
        this.rawCategory = rawCategory;
    }

    public void setRawGroups(List<String> rawGroups) {
        this.rawGroups = rawGroups;
    }

    public void setRawPics(List<String> rawPics) {
        this.rawPics = rawPics;
    }

    public void setRawUrl(String rawUrl) {
        this.rawUrl = rawUrl;
    }

    public void setRecomReason(List<String> recomReason) {
        this.recomReason = recomReason;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRunningTime(int runningTime) {
        this.runningTime = runningTime;
    }

    /**
     * The parameter is named series but sets the isSeries field read by isSeries().
     */
    public void setSeries(boolean series) {
        isSeries = series;
    }

    public void setServices(List<ServiceForChildBean> services) {
        this.services = services;
    }

    public void setStudent(String student) {
        this.student = student;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setTeachingForm(String teachingForm) {
        this.teachingForm = teachingForm;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTrailer(TrailerBean trailer) {
        Trailer = trailer;
    }

    public void setTranslators(List<PersonBean> translators) {
        this.translators = translators;
    }

    public void setVideoSources(List<VideoSourcesBean> videoSources) {
        this.videoSources = videoSources;
    }
}
