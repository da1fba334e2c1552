/*
 * Holds one content item as Gson reads it from JSON, and turns its fields into display strings and
 * icons for the UI. The category field picks the branch in getDesc, getContentItemTypeStr and the
 * label, icon and unit getters: Book, Movie or Tv (treated as one kind), and Shop each get their
 * own text, and any other category gets an empty string or null. The extra bean supplies the data
 * that differs by kind, such as authors, publisher, ISBN, company, address and video sources. The
 * constructor gives lists and strings empty values, so the getters that loop over images or read
 * extra work on a fresh bean. It leaves cover, maxAgePercent, userComment and emptyTitle null.
 */
package com.renvemex.neo.module.ContentItem.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.TagBean;
import com.google.gson.annotations.SerializedName;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Plain data holder on top of BaseBean. Besides the server fields, it carries a few UI-only flags
 * that the rest of the app sets and reads.
 */
public class ContentItemBean extends BaseBean {
    private String id;
    private MulLanguageBean name;
    private String language;
    private int age; // 适合年龄
    private ContentItemType category; // 类别
    private String subCategory; // 亲子游的子分类
    /**
     * The JSON key is abstract, which is a Java keyword, so the field is named abstractt and
     * mapped back to that key here.
     */
    @SerializedName("abstract")
    private MulLanguageBean abstractt; // 推荐理由
    private MulLanguageBean introduction; // 简介
    private String content; // 内容
    private ResourceBean cover; // 封面图
    private List<ResourceBean> images; // 图片
    private List<TagBean> tags; // 分类
    private float score; // 评分
    private List<ScorePercentBean> scoresPercent;
    private int weight;
    private List<EvalutionScoreBean> evaluationScores; // 星级
    /**
     * Read from the singular JSON key purchaseLink, although the field holds a list of links.
     */
    @SerializedName("purchaseLink")
    private List<PurChaseLinkBean> purchaseLinks;
    private boolean isMostPopular; // 热点项目
    private List<AgePercentBean> agesPercent; // 年龄分布
    /**
     * Stays null until set. getMaxAgeRangeStr checks for null before it reads the age range.
     */
    private AgePercentBean maxAgePercent; // 主要最多观看年龄
    private String publishedAt;
    private int collectsCount; // 想看想读数目
    private int fulfilledCount; // 看过看过的数目
    private boolean isFulfilled; // 是否 看过看过
    private boolean isLiked; // 是否 最爱
    private boolean isCollected; // 是否 想看想读
    private int likesCount; // 最爱
    private int commentsCount; // 评论
    private int rewardsCount; // 赞赏
    private int sharesCount;  // 分享
    private int viewsCount; // 浏览量
    private int userScoreCount; // 搜集评分数目
    /**
     * Kept apart from userScoreCount. The bean itself never divides one by the other.
     */
    private int userScoreSum; // 评分总和

    private CommentBean userComment; // 用户自己的评论

    private ContentItemExtraBean extra;

    // UI上需要的辅助变量
    private boolean isSelected; // 新建清单时需要,用户选择的
    private boolean isEmptyInList; // 在我的清单中需要使用
    private boolean isEmptyFirst; // 在我的清单中,有一个使用者的清单为空的时
    private String emptyTitle;


    /**
     * Fills every list with an empty ArrayList, every string with an empty string and every
     * counter with zero. isEmptyFirst keeps Java's default of false, and emptyTitle and
     * userComment stay null because they are never assigned here.
     */
    public ContentItemBean() {
        super();
        this.id = "";
        this.name = new MulLanguageBean();
        this.language = "";
        this.age = 0;
        // A fresh bean counts as a book, so isTypeBook is true and getDesc takes the book branch
        // until setCategory or deserialization replaces this value.
        this.category = ContentItemType.Book;
        this.subCategory = "";
        this.abstractt = new MulLanguageBean();
        this.introduction = new MulLanguageBean();
        this.content = "";

        this.cover = null;
        this.images = new ArrayList<>();
        this.tags = new ArrayList<>();

        this.score = 0;
        this.scoresPercent = new ArrayList<>();
        this.weight = 0;
        this.evaluationScores = new ArrayList<>();
        this.purchaseLinks = new ArrayList<>();
        this.isMostPopular = false;
        this.agesPercent = new ArrayList<>();
        this.maxAgePercent = null;
        this.publishedAt = "";

        this.collectsCount = 0;
        this.fulfilledCount = 0;
        this.isFulfilled = false;
        this.isLiked = false;
        this.isCollected = false;
        this.likesCount = 0;
        this.commentsCount = 0;
        this.rewardsCount = 0;
        this.sharesCount = 0;
        this.viewsCount = 0;
        this.userScoreCount = 0;
        this.userScoreSum = 0;

        // Gives getDesc an extra object to read from on a fresh bean. getAuthorIntroduction,
        // hasVideoSource and getVideoSources also check extra for null themselves.
        this.extra = new ContentItemExtraBean();

        this.isSelected = false;
        this.isEmptyInList = false;
    }

    public ContentItemType getCategory() {
        return category;
    }

    public void setCategory(ContentItemType category) {
        this.category = category;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MulLanguageBean getName() {
        return name;
    }

    public void setName(MulLanguageBean name) {
        this.name = name;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public MulLanguageBean getAbstractt() {
        return abstractt;
    }

    public void setAbstractt(MulLanguageBean abstractt) {
        this.abstractt = abstractt;
    }

    public MulLanguageBean getIntroduction() {
        return introduction;
    }

    public void setIntroduction(MulLanguageBean introduction) {
        this.introduction = introduction;
    }

    public List<ResourceBean> getImages() {
        return images;
    }

    public void setImages(List<ResourceBean> images) {
        this.images = images;
    }

    public List<TagBean> getTags() {
        return tags;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public List<ScorePercentBean> getScoresPercent() {
        return scoresPercent;
    }

    public void setScoresPercent(List<ScorePercentBean> scoresPercent) {
        this.scoresPercent = scoresPercent;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public List<EvalutionScoreBean> getEvaluationScores() {
        return evaluationScores;
    }

    public void setEvaluationScores(List<EvalutionScoreBean> evaluationScores) {
        this.evaluationScores = evaluationScores;
    }

    public List<PurChaseLinkBean> getPurchaseLinks() {
        return purchaseLinks;
    }

    public void setPurchaseLinks(List<PurChaseLinkBean> purchaseLinks) {
        this.purchaseLinks = purchaseLinks;
    }

    public boolean isMostPopular() {
        return isMostPopular;
    }

    public void setMostPopular(boolean mostPopular) {
        isMostPopular = mostPopular;
    }

    public List<AgePercentBean> getAgesPercent() {
        return agesPercent;
    }

    public void setAgesPercent(List<AgePercentBean> agesPercent) {
        this.agesPercent = agesPercent;
    }

    public AgePercentBean getMaxAgePercent() {
        return maxAgePercent;
    }

    public void setMaxAgePercent(AgePercentBean maxAgePercent) {
        this.maxAgePercent = maxAgePercent;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public int getCollectsCount() {
        return collectsCount;
    }

    public void setCollectsCount(int collectsCount) {
        this.collectsCount = collectsCount;
    }

    public int getFulfilledCount() {
        return fulfilledCount;
    }

    public void setFulfilledCount(int fulfilledCount) {
        this.fulfilledCount = fulfilledCount;
    }

    public boolean isFulfilled() {
        return isFulfilled;
    }

    public void setFulfilled(boolean fulfilled) {
        isFulfilled = fulfilled;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getRewardsCount() {
        return rewardsCount;
    }

    public void setRewardsCount(int rewardsCount) {
        this.rewardsCount = rewardsCount;
    }

    public int getSharesCount() {
        return sharesCount;
    }

    public void setSharesCount(int sharesCount) {
        this.sharesCount = sharesCount;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }

    public int getUserScoreCount() {
        return userScoreCount;
    }

    public void setUserScoreCount(int userScoreCount) {
        this.userScoreCount = userScoreCount;
    }

    public int getUserScoreSum() {
        return userScoreSum;
    }

    public void setUserScoreSum(int userScoreSum) {
        this.userScoreSum = userScoreSum;
    }

    public ContentItemExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ContentItemExtraBean extra) {
        this.extra = extra;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ResourceBean getCover() {
        return cover;
    }

    public void setCover(ResourceBean cover) {
        this.cover = cover;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isEmptyInList() {
        return isEmptyInList;
    }

    public void setEmptyInList(boolean emptyInList) {
        isEmptyInList = emptyInList;
    }

    public boolean isEmptyFirst() {
        return isEmptyFirst;
    }

    public void setEmptyFirst(boolean emptyFirst) {
        isEmptyFirst = emptyFirst;
    }

    public String getEmptyTitle() {
        return emptyTitle;
    }

    public void setEmptyTitle(String emptyTitle) {
        this.emptyTitle = emptyTitle;
    }

    public CommentBean getUserComment() {
        return userComment;
    }

    public void setUserComment(CommentBean userComment) {
        this.userComment = userComment;
    }

    /**
     * Adds the " / " separator only when the text so far is non-empty, so the parts joined by
     * getDesc never start with a separator. For example, "" becomes "" and "A" becomes "A / ".
     */
    private String checkResultAddBackslash(String content) {
        if (!TextUtils.isEmpty(content)) {
            return content + " / ";
        } else {
            return content;
        }
    }

    public String getTitleEn() {
        // Trims whitespace around the English title taken from name.
        return name.getEnTitle().trim();
    }

    public String getTitleZh() {
        return name.getZhCnTitle().trim();
    }

    public String getIntroductionZhcn() {
        // Returns null, not an empty string, when introduction is missing, so callers must handle
        // null.
        if (introduction == null) {
            return null;
        }
        return introduction.getZh_cn();
    }

    public String getContentItemTypeStr() {
        // Movie and Tv both report Movie's string here. Every other category uses its own enum
        // toString.
        if (isTypeMovie()) {
            return ContentItemType.Movie.toString();
        }
        return getCategory().toString();
    }

    /**
     * Builds a one-line subtitle. Books get "author / publisher / isbn" with empty parts left out,
     * movies and TV get "Chinese title / company", shops get the address, and any other category
     * gets "". Example: author empty, publisher "P" and isbn "978" give "" then "P" then "P /
     * 978".
     */
    public String getDesc() {
        String result = "";

        if (isTypeBook()) {
            PersonBean author = null;
            List<PersonBean> authors = extra.getAuthors();
            // Only the first author is shown. An empty author list leaves authorStr empty, and
            // getDesc then starts from the publisher.
            if (authors.size() > 0) {
                author = authors.get(0);
            }

            CompanyBean publisher = extra.getPublisher();

            String authorStr = (author == null) ? "" : author.getName();
            String publisherStr = (publisher == null) ? "" : publisher.getName();
            String isbnStr = extra.getIsbn();

            String info = authorStr;
            if (!TextUtils.isEmpty(publisherStr)) {
                info = checkResultAddBackslash(info) + publisherStr;
            }

            if (!TextUtils.isEmpty(isbnStr)) {
                info = checkResultAddBackslash(info) + isbnStr;
            }
            result = info;

        } else if (isTypeMovie()) {

            // The movie subtitle starts from the trimmed Chinese title, so a company name is
            // joined after it as "title / company".
            String info = name.getZhCnTitle().trim();
            CompanyBean company = extra.getCompany();

            String companyStr = (company == null) ? "" : company.getName();
            if (!TextUtils.isEmpty(companyStr)) {
                info = checkResultAddBackslash(info) + companyStr;
            }

            result = info;
        } else if (isTypeShop()) {
            // Shops show the address from extra exactly as it is, with no separator logic.
            String info = extra.getAddress();
            result = info;
        }

        return result;
    }

    /**
     * Tv falls into the movie branch through isTypeMovie. Organization and any other category give
     * an empty label.
     */
    public String getCategoryStr() {
        if (isTypeBook()) {
            return "童书";
        } else if (isTypeMovie()) {
            return "影视";
        } else if (isTypeShop()) {
            return "亲子游";
        }
        return "";
    }

    /**
     * Returns null for any category other than book, movie/TV or shop, so callers must accept a
     * null drawable.
     */
    public Drawable getCategoryDrawable() {
        if (isTypeBook()) {
            return ResUtils.getDrawable(R.mipmap.icn_list_book);
        } else if (isTypeMovie()) {
            return ResUtils.getDrawable(R.mipmap.icn_list_movie);
        } else if (isTypeShop()) {
            return ResUtils.getDrawable(R.mipmap.icn_list_shop);
        }
        return null;
    }

    public String getCategoryListStr() {
        if (isTypeBook()) {
            return "书单";
        } else if (isTypeMovie()) {
            return "影单";
        } else if (isTypeShop()) {
            return "清单";
        }
        return "";
    }

    /**
     * The label follows isFulfilled. For example, a book shows 已读过 once fulfilled and 读过 before
     * that.
     */
    public String getDoneStr() {
        if (isTypeBook()) {
            return isFulfilled ? "已读过" : "读过";
        } else if (isTypeMovie()) {
            return isFulfilled ? "已看过" : "看过";
        } else if (isTypeShop()) {
            return isFulfilled ? "已去过" : "去过";
        }
        return "";
    }

    /**
     * Gives the same word as getDoneStr's not-yet state, but ignores isFulfilled.
     */
    public String getDoneUnitStr() {
        if (isTypeBook()) {
            return "读过";
        } else if (isTypeMovie()) {
            return "看过";
        } else if (isTypeShop()) {
            return "去过";
        }
        return "";
    }

    /**
     * The label follows isCollected the same way getDoneStr follows isFulfilled. For example, a
     * movie shows 已想看 once collected and 想看 before that.
     */
    public String getWantStr() {
        if (isTypeBook()) {
            return isCollected ? "已想读" : "想读";
        } else if (isTypeMovie()) {
            return isCollected ? "已想看" : "想看";
        } else if (isTypeShop()) {
            return isCollected ? "已想去" : "想去";
        }
        return "";
    }

    /**
     * Picks the noun phrase for the current kind of item, and an empty string for other
     * categories.
     */
    public String getUnitStr() {
        if (isTypeBook()) {
            return "这本童书";
        } else if (isTypeMovie()) {
            return "这部电影";
        } else if (isTypeShop()) {
            return "这个亲子游";
        }
        return "";
    }

    public String getScoreStr() {
        // The ".0" pattern always prints one decimal and needs no digit before the point. So 7
        // gives "7.0", 0.5 gives ".5", and 8.25 rounds half-even to "8.2". The decimal separator
        // comes from the default locale.
        return new DecimalFormat(".0").format(score);
    }

    public float getHalfScore() {
        // Halves the stored score. For example, 7.0 gives 3.5.
        return (float) (score * 0.5);
    }

    public String getMaxAgeRangeStr() {
        // Only a range with exactly two values is formatted. For example, [3, 6] gives "3-6岁", and
        // a null maxAgePercent or a range of any other size gives "".
        if (maxAgePercent == null) {
            return "";
        }
        List<Integer> ageRange = maxAgePercent.getAgeRange();
        if (ageRange.size() == 2) {
            return "" + ageRange.get(0) + "-" + ageRange.get(1) + "岁";
        }
        return "";
    }

    public String getCollectCountItemStr() {
        // Counts above 10000 are divided by 10000 and printed with one decimal, so 12345 gives
        // "1.2". Exactly 10000 takes the integer branch and prints "10000". Locale.CHINA fixes the
        // decimal separator as a point.
        if (collectsCount > 10000) {
            float retValue = (float) (collectsCount / 10000.0);
            return String.format(Locale.CHINA, "%.1f", retValue);
        } else {
            return String.format(Locale.CHINA, "%d", collectsCount);
        }
    }

    public String getAgeSuitableStr() {
        // For example, age 3 gives "3岁+". A fresh bean gives "0岁+".
        return String.format(Locale.CHINA, "%d岁+", age);
    }

    public List<String> getFileImages() {
        // Returns a new list with the file value of each image, in the same order as images. An
        // empty images list gives an empty result.
        List<String> result = new ArrayList<>();
        for (ResourceBean image : images) {
            result.add(image.getFile());
        }
        return result;
    }

    public List<String> getThumbImages() {
        // Same mapping as getFileImages, but it takes getWxApp from each image instead of getFile.
        List<String> result = new ArrayList<>();
        for (ResourceBean image : images) {
            result.add(image.getWxApp());
        }
        return result;
    }

    public String getSubCategoryStr() {
        // Only shops with a non-empty subCategory get a label. The empty check also keeps a null
        // from reaching the static switch.
        if (isTypeShop() && !TextUtils.isEmpty(subCategory)) {
            return getSubCategoryStr(subCategory);
        }
        return "";
    }

    /**
     * Maps a server subcategory key to its display label. "rest" and any unknown key give 其他.
     * Every path assigns result, so the initial value is always replaced. A null argument throws
     * NullPointerException in the string switch.
     */
    public static String getSubCategoryStr(String subCategory) {
        String result = "名胜";
        switch (subCategory) {
            case "attraction":
                result = "名胜";
                break;
            case "restaurant":
                result = "亲子餐厅";
                break;
            case "playground":
                result = "游乐场";
                break;
            case "rest":
                result = "其他";
                break;
            case "sport":
                result = "博物馆";
                break;
            case "park":
                result = "主题乐园";
                break;
            case "hotel":
                result = "亲子酒店";
                break;
            case "campsite":
                result = "营地";
                break;
            default:
                result = "其他";
                break;
        }
        return result;
    }

    // 是否是 童书类型
    public boolean isTypeBook() {
        return category == ContentItemType.Book;
    }

    /**
     * None of the label, icon or unit getters has a branch for Organization, so for it they return
     * "" or null.
     */
    public boolean isOrganization() {
        return category == ContentItemType.Organization;
    }

    // 是否是 影视类型
    public boolean isTypeMovie() {
        // Tv counts as a movie here. Every getter that branches on isTypeMovie treats TV and
        // movies the same way.
        return ((category == ContentItemType.Movie) || (category == ContentItemType.Tv));
    }

    // 是否是 商户类型
    public boolean isTypeShop() {
        return category == ContentItemType.Shop;
    }

    public String getAuthorIntroduction() {
        // Returns null when extra is missing. Otherwise it returns whatever extra holds.
        if (extra == null) {
            return null;
        }
        return extra.getAuthorIntroduction();
    }

    // 是否有视频源
    public boolean hasVideoSource() {
        // True only for a movie or TV item whose extra has a non-empty video source list. Every
        // other category returns false, even if it has sources.
        if (isTypeMovie() && extra != null) {
            return !ArrayAndListUtils.isListEmpty(extra.getVideoSources());
        }
        return false;
    }

    public List<VideoSourcesBean> getVideoSources() {
        // Returns null rather than an empty list when there is nothing to play. Callers should
        // check hasVideoSource or null before they iterate.
        if (isTypeMovie() && extra != null && !ArrayAndListUtils.isListEmpty(extra.getVideoSources())) {
            return extra.getVideoSources();
        } else {
            return null;
        }
    }
}
