/*
 * Holds one chat message's fields, with getters that fill in defaults for a missing body, channel
 * or time. On first request they also build an emotion-recognition copy of the body and a random
 * digit code, caching both in their fields. cleanKeepEscaped builds that copy by masking each char
 * outside a kept set, restoring flagged emoji chars and bracket codes found with getPatternRange,
 * then swapping each mask for a random pool char. The users JSON string is parsed into a UserInfo
 * list with Gson on each call, and instances clone shallowly.
 */
package com.weldalin.pome.chat.main.bean;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldalin.pome.network.dto.user.UserInfo;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AhhMessage implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /*情绪识别保留的语气词，也用于随机替换*/
    private static final String permittedWords = "\u554a\u963f\u55b5\u65fa\u5440\u54c8\u5566\u5475\u54e6\u5662\u5594\u54df\u5478\u5443\u5575\u54c7\u5618\u563f\u545c\u54b3\u54ce\u5509\u54a9\u54de\u54af\u547c\u55e8\u55ef\u54a6\u5454\u548b";

    /*消息体*/
    private String body;
    /*目标ID*/
    private String toId;
    /*来源ID*/
    private String fromId;
    /*聊天类型 chat:单人聊天 groupchat:房间聊天 clubchat:社团消息 multicast:自定义消息*/
    private String chatType;
    /*消息类型 text:文本,*/
    private String mediaType;
    /*多媒体json*/
    private String json;
    /*消息发送信息*/
    private Date createAt;
    /*扩展对象*/
    private String ref;
    /*同步时间戳*/
    private String sync;
    /*数据ID*/
    Long id;
    private String originId;
    /*聊天的同步ID*/
    private String sessionId;
    /*消息所属频道 public：公共频道 private：私有频道*/
    private String channel;
    /**
     * JSON array of UserInfo objects, which getToUserInfoList parses anew on each call.
     */
    private String users;
    /*发送成功 true 已读 false未读  可为null为未知状态*/
    private Boolean read;
    private Boolean blocked;           /*是否被block*/

    private String emotionBody;/*情绪识别专用body，保留情绪emoji，将除常规符号之外的字符全部替换为随机语气词*/
    private String randomNumbers;/*随机码，可包含多个code 用逗号隔开，每次生成时产生该字段*/
    private ArrayList<AhhAddress> addresses;
    private Boolean isClubMessage; /*club消息*/
    private String clubId;            /*club消息关联的clubId*/

    public static final String ChatType_Chat        = "chat";           /*单人聊天*/
    public static final String ChatType_ClubChat    = "clubchat";       /*club聊天*/
    public static final String ChatType_GroupChat    = "groupchat";       /*房间聊天*/
    public static final String ChatType_Multicast   = "multicast";      /*多播*/
    public static final String MediaType_Text       = "text";           /*纯文字*/
    public static final String MediaType_Image      = "image";          /*图片*/
    public static final String MediaType_Audio      = "audio";          /*语音*/
    public static final String MediaType_JSON       = "json";           /*自定义*/
    public static final String TAG_TEXT             = "text";           /*发送之前的文字内容，转发之前被翻译的内容*/
    public static final String TAG_OBJECTKEY        = "objectKey";      /*多媒体路径*/
    public static final String TAG_CHANNEL          = "channel";             /*消息频道  public：公共频道 private：私有频道*/
    public static final String TAG_USERS            = "users";          /*多播消息是指到达的用户*/
    public static final String TAG_EXTRA            = "extra";          /*扩展对象*/
    public static final String TAG_SYNCTAG          = "syncTag";        /*多播消息指到达扩展*/
    public static final String TAG_REF              = "ref";            /*多播消息发送成功扩展*/
    public static final String TAG_MEDIA_TYPE       = "mediaType";      /*消息类型*/
    public static final String TAG_MASKED           = "masked";         /*是否被屏蔽*/
    public static final String ChannelType_Public   = "public";         /*公共频道*/
    public static final String ChannelType_Private  = "private";        /*私有频道*/
    public static final String ChannelType_Club     = "club";           /*社团频道*/
    public static final String ChannelType_Multicast = "multicast";     /*多播频道*/
    public static final String ChannelType_Robot    = "robot";          /*机器人频道*/

    /**
     * Starts the flags at false and clubId empty so their getters do not return null; every other
     * field stays null until set.
     */
    public AhhMessage() {
        blocked = false;
        isClubMessage = false;
        clubId = "";
        read = false;
    }

    /**
     * Assigns every argument as given, nulls included, so none of the no-arg defaults apply here.
     */
    public AhhMessage(Long id, String originId, Boolean blocked, String sessionId, String sync, String body, String chatType,
                      String fromId, String toId, String mediaType, String json, String ref, String channel,
                      String users, Boolean read, Date createAt, String emotionBody, String randomNumbers,
                      ArrayList<AhhAddress> addresses,
                      Boolean isClubMessage,
                      String clubId) {
        this.id = id;
        this.originId = originId;
        this.blocked = blocked;
        this.sessionId = sessionId;
        this.sync = sync;
        this.body = body;
        this.chatType = chatType;
        this.fromId = fromId;
        this.toId = toId;
        this.mediaType = mediaType;
        this.json = json;
        this.ref = ref;
        this.channel = channel;
        this.users = users;
        this.read = read;
        this.createAt = createAt;
        this.emotionBody = emotionBody;
        this.randomNumbers = randomNumbers;
        this.addresses = addresses;
        this.isClubMessage = isClubMessage;
        this.clubId = clubId;
    }
    /**
     * Builds the emotion body with one fixed-length masking pass plus patches: for body "hi!" the
     * letters become '*' and '!' is kept, giving "**!", and the last loop swaps each '*' for a
     * random pool char. Because Math.random drives the swap, two calls on the same body can
     * differ, which is why getEmotionBody caches the result.
     */
    private String cleanKeepEscaped(){
        // Negated class: a char matches, and is therefore masked, when it is neither listed
        // punctuation nor in the pool.
        String symbols  = "[^！!？?～。.：:#—，,—、" + permittedWords + "]";/*保留情绪识别的词*/
        List<Integer> faces = new ArrayList<>();
        // A null body reads as empty, as in getBody.
        if (this.body == null) {
            return "";
        }
        // Records the indexes of chars that isEmojiCharacter flags, such as each half of a
        // surrogate pair, so they can be put back after masking.
        for(int i = 0; i <  this.body.length(); i++) {
            if(isEmojiCharacter(this.body.charAt(i))) { /*处理emoji*/
                faces.add(i);
            }
        }
        // Bracket codes with 2 to 4 inner chars, e.g. "[ok]" spanning 0 to 4, are later copied
        // back unmasked.
        List<Range> rangeList = getPatternRange(this.body, "\\[.{2,4}\\]"); /*处理自定义编码，支持2-4位*/
        // @ codes like "[@name]" have no length limit, so they need their own pattern.
        List<Range> atRangeList = getPatternRange(this.body, "\\[@[^\\]]+\\]"); /*处理@自定义编码*/
        // Each char is replaced on its own and length is kept, so indexes taken from body still
        // line up with buffer.
        Pattern symbolPattern = Pattern.compile(symbols);
        StringBuffer buffer = new StringBuffer(this.body.length());
        for (int i = 0; i < this.body.length(); i++) { /*非保留字符替换为*号*/
            char c = this.body.charAt(i);
            buffer.append(symbolPattern.matcher(String.valueOf(c)).matches() ? '*' : c);
        }
        for (int i= 0; i < faces.size(); i++) {  /*还原emoji*/
            int index = faces.get(i);
            if ( !(index >= buffer.length()-1 || index >= this.body.length()-1)){
                buffer.replace(index, index + 1, this.body.charAt(index) + ""); /*将符号认出然后与原符号一一对应*/
            }
        }
        for(int i = 0; i < rangeList.size(); i++) { /*处理自定义表情*/
            Range range = rangeList.get(i);
            // Copying the original substring over the same span keeps buffer length equal to body
            // length; where spans from the two patterns overlap, the same original text is simply
            // written twice.
            buffer.replace(range.getStartIndex(), range.getEndIndex(), this.body.substring(range.getStartIndex(), range.getEndIndex())); /*将符号认出然后与原符号一一对应*/
        }
        for (int i = 0; i < atRangeList.size(); i++) {  /*处理@自定义编码*/
            Range range = atRangeList.get(i);
            buffer.replace(range.getStartIndex(), range.getEndIndex(), this.body.substring(range.getStartIndex(), range.getEndIndex())); /*将符号认出然后与原符号一一对应*/
        }

        // Runs last so only positions still masked after the restores are randomized; a '*' in the
        // body itself, or inside a restored code, is also swapped here.
        for (int i = 0; i < buffer.length(); i++){
            if ( buffer.charAt(i) == '*'){
                // The index is floor(random times pool length), which always falls in 0 to
                // length-1 because Math.random is below 1.
                buffer.replace(i, i+1, permittedWords.charAt((int)(Math.random()*permittedWords.length())) + ""); /*替换随机字*/
            }
        }
        return buffer.toString();
    }

    /**
     * Collects the start (inclusive) and end (exclusive) of each non-overlapping match in order;
     * no match gives an empty list.
     */
    private List<Range> getPatternRange(String content, String ruler) {
        List<Range> rangeList = new ArrayList<>();
        Pattern pattern = Pattern.compile(ruler);
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            rangeList.add(new Range(matcher.start(), matcher.end()));
        }
        return rangeList;
    }

    /**
     * Returns true for chars outside the listed ranges; since a char never exceeds 0xFFFF, that
     * means control chars other than tab, LF and CR, surrogate halves 0xD800 to 0xDFFF, and 0xFFFE
     * to 0xFFFF. An emoji such as U+1F600 is stored as two surrogate chars, so both halves are
     * flagged.
     */
    private boolean isEmojiCharacter(char codePoint) {
        return !((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the addresses list, the Date and other
     * referenced objects with this message.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public ArrayList<AhhAddress> getAddresses() {
        return addresses;
    }

    public Boolean getBlocked() {
        return blocked;
    }

    /**
     * Never returns null; a missing body reads as empty.
     */
    public String getBody(){if (body!=null){return body;}else{ return ""; }}

    /**
     * A null channel reads as private while the field itself stays null.
     */
    public String getChannel(){
        if (channel == null){
            return ChannelType_Private;
        }
        return channel;
    }

    public String getChatType() {
        return chatType;
    }

    public String getClubId() {
        return clubId;
    }

    /**
     * A null time yields a fresh current Date on each call without storing it, so repeated calls
     * can return different times.
     */
    public Date getCreateAt(){
        if (createAt == null){
            return new Date();
        }
        return createAt;
    }

    /**
     * Computed from the body on first call and cached; a later setBody leaves the cached value as
     * it is unless setEmotionBody(null) clears it.
     */
    public String getEmotionBody() {
        if (emotionBody == null){
            emotionBody = cleanKeepEscaped();
        }
        return emotionBody;
    }

    public String getFromId(){
        return fromId;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsClubMessage() {
        return isClubMessage;
    }

    public String getJson(){
        return json;
    }

    public String getMediaType(){
        return mediaType;
    }

    public String getOriginId() {
        return originId;
    }

    /**
     * Fills a null or empty code with three comma-separated digits, the first two 0 to 9 and the
     * last 1 to 9, e.g. "4,0,7", and keeps it for later calls.
     */
    public String getRandomNumbers() {
        if (randomNumbers == null || randomNumbers.length() == 0){
            randomNumbers = ((int)(Math.random() * 10)) + "," + ((int)(Math.random() * 10)) + "," +((int)(Math.random() * 9) + 1);
        }
        return randomNumbers;
    }
    public Boolean getRead() {
        return read;
    }
    public String getRef(){
        return ref;
    }
    public String getSessionId() {
        return sessionId;
    }
    public String getSync(){
        return sync;
    }
    public String getToId(){
        return toId;
    }

    /**
     * Returns null when users is null, otherwise a new list parsed by Gson on each call; malformed
     * JSON makes Gson throw.
     */
    public ArrayList<UserInfo> getToUserInfoList() {
        ArrayList<UserInfo> infoList = null;
        if (users != null){
            Gson gson = new Gson();
            Type infoListType = new TypeToken<ArrayList<UserInfo>>(){}.getType();
            infoList = gson.fromJson(users, infoListType);
        }
        return infoList;
    }

    public String getUsers() {
        return users;
    }

    public void setAddresses(ArrayList<AhhAddress> addresses) {
        this.addresses = addresses;
    }

    public void setBlocked(Boolean blocked) {
        this.blocked = blocked;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public void setClubMessage(Boolean clubMessage) {
        isClubMessage = clubMessage;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public void setEmotionBody(String emotionBody) {
        this.emotionBody = emotionBody;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public void setRandomNumbers(String randomNumbers) {
        this.randomNumbers = randomNumbers;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSync(String sync) {
        this.sync = sync;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    /**
     * Non-static inner class holding a half-open index span from getPatternRange; each instance
     * keeps a reference to its enclosing message.
     */
    public class Range {
        private Integer startIndex;
        private Integer endIndex;

        public Range(Integer startIndex, Integer endIndex) {
            this.startIndex = startIndex;
            this.endIndex = endIndex;
        }

        public Integer getEndIndex() {
            return endIndex;
        }

        public Integer getStartIndex() {
            return startIndex;
        }

        public void setEndIndex(Integer endIndex) {
            this.endIndex = endIndex;
        }

        public void setStartIndex(Integer startIndex) {
            this.startIndex = startIndex;
        }
    }
}
