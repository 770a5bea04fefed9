/*
 * Turns an XML message stanza into an immutable ParsedMessage. parseMessage builds a
 * namespace-aware DOM and reads fields through shared precompiled XPath expressions that match on
 * local-name(), so namespace prefixes do not affect matching. It then derives the trace id through
 * a fallback chain, sets a provisional type from the root's addresses, lets a club node and then
 * multicast addresses override that type, and resolves recipients from the final type. The Gson
 * instance, the XPath and the compiled expressions are static and shared by every call. Any
 * exception along the way yields ParsedMessage.EMPTY instead of propagating.
 */
package com.weldalin.pome.chat.main.utils;

import android.text.TextUtils;
import android.util.Log;

import app.lifecycle.CacheStore;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.weldalin.pome.chat.model.message.MessageExtensionJsonModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 基于XPath的消息Stanza解析器
 * <p>
 * 该类使用 DOM 与标准 XPath 实现消息解析功能，
 * 以标准化输出返回解析结果。
 * </p>
 */
public abstract class MessageParser {

    /**
     * Shared by parseExtensionJson for every call.
     */
    public static final Gson GSON = new Gson();

    /**
     * Captures the digits after "/club/", and find() accepts a match anywhere in the string, e.g.
     * "/club/42/feed" gives "42".
     */
    public static final Pattern CLUB_ID_PATTERN =
            Pattern.compile("/club/(\\d+)");

    /**
     * Only used to compile the expressions in the static block below.
     */
    public static final XPath XPATH = XPathFactory.newInstance().newXPath();

    /**
     * Evaluated as strings, these return the value of the first matching node in document order,
     * or "" when nothing matches.
     */
    public static final XPathExpression BODY_EXPRESSION;
    public static final XPathExpression JSON_EXPRESSION;
    public static final XPathExpression ORIGIN_ID_EXPRESSION;
    public static final XPathExpression MESSAGE_ID_EXPRESSION;
    public static final XPathExpression ITEM_ID_EXPRESSION;
    public static final XPathExpression PUBLISH_NODE_EXPRESSION;
    public static final XPathExpression NODE_EXPRESSION;
    public static final XPathExpression ADDRESSES_EXPRESSION;
    public static final XPathExpression TO_JID_EXPRESSION;

    static {
        // Compile errors surface as a RuntimeException during class initialisation, so
        // MessageParser cannot load with any expression missing.
        try {
            BODY_EXPRESSION = XPATH.compile("//*[local-name()='body']/text()");
            JSON_EXPRESSION = XPATH.compile("//*[local-name()='json']/text()");
            // The origin-id's id attribute is the preferred trace id, and parseMessage tries it
            // before the message and item ids.
            ORIGIN_ID_EXPRESSION = XPATH.compile("//*[local-name()='origin-id']/@id");
            MESSAGE_ID_EXPRESSION = XPATH.compile("//*[local-name()='message']/@id");
            ITEM_ID_EXPRESSION = XPATH.compile("//*[local-name()='item']/@id");
            PUBLISH_NODE_EXPRESSION = XPATH.compile(
                    "//*[local-name()='pubsub']/*[local-name()='publish']/@node");
            // Matches any element named node, and its string value is that element's concatenated
            // text, used as the fallback source for the club id.
            NODE_EXPRESSION = XPATH.compile("//*[local-name()='node']");
            ADDRESSES_EXPRESSION = XPATH.compile("//*[local-name()='addresses']");
            // Selects the jid attribute of each address with type='to' under addresses, read as a
            // node set by extractToJids.
            TO_JID_EXPRESSION = XPATH.compile(
                    "//*[local-name()='addresses']/*[local-name()='address'][@type='to']/@jid");
        } catch (XPathExpressionException e) {
            throw new RuntimeException("XPath初始化失败", e);
        }
    }

    /**
     * Immutable parse result, whose constructor turns null id, fromUser and toUser into "" and a
     * null recipient list into an empty one.
     */
    public static class ParsedMessage {

        /**
         * Returned on any parse failure, with body "" so hasBody() is false, and a null type,
         * extension and clubId.
         */
        public static final ParsedMessage EMPTY = new ParsedMessage("", null, null,
                null, null, null, null, Collections.emptyList());

        public final String body;
        public final MessageExtensionJsonModel extension;
        public final String id;
        public final String type;
        public final String fromUser;
        public final String toUser;
        public final String clubId;
        public final List<String> recipients;

        public ParsedMessage(String body, MessageExtensionJsonModel extension, String id,
                                     String type, String fromUser, String toUser,
                                     String clubId, List<String> recipients) {
            // body is stored as given, and hasBody calls isEmpty on it, so parseMessage supplies
            // the XPath string result, which is never null.
            this.body = body;
            this.extension = extension;
            this.id = id != null ? id : "";
            this.type = type;
            this.fromUser = fromUser != null ? fromUser : "";
            this.toUser = toUser != null ? toUser : "";
            this.clubId = clubId;
            // Wraps the given list in a read-only view rather than copying it.
            this.recipients = Collections.unmodifiableList(
                    recipients != null ? recipients : Collections.emptyList());
        }

        public String getBody() {
            return body;
        }

        public String getFromUser() {
            return fromUser;
        }

        public MessageExtensionJsonModel getExtension() {
            return extension;
        }

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public List getRecipients() {
            return recipients;
        }

        /**
         * True only for a non-empty body, so EMPTY and stanzas without a body element return
         * false.
         */
        public boolean hasBody() {
            return !body.isEmpty();
        }
    }

    public static List resolveRecipients(String messageType, String to, String clubId,
                                            List multicastRecipients,
                                            MessageExtensionJsonModel extension) {
        List resolved = new ArrayList<>();
        switch (messageType) {
            // multicastRecipients must be non-null here, and parseMessage passes the result of
            // extractUserIds.
            case "multicast" -> resolved.addAll(multicastRecipients);
            case "club" -> {
                if (clubId != null) {
                    resolved.add(clubId);
                }
            }
            case "private" -> {
                // An empty to makes extractUserId return the cached current user id, so that id
                // becomes the recipient when it is non-empty.
                String recipientId = extractUserId(to);
                if (!recipientId.isEmpty()) {
                    resolved.add(recipientId);
                }
            }
            case "system" -> {
                // to must be non-null because isEmpty is called on it, and parseMessage passes
                // getAttribute's result, which is "" when absent.
                if (!to.isEmpty() && extension != null
                        && !TextUtils.isEmpty(extension.getNoticeReceipt())) {
                    resolved.add(extractUserId(to));
                }
            }
            default -> { }
        }
        return Collections.unmodifiableList(resolved);
    }

    public static String extractUserId(String jidOrBareJid) {
        if (jidOrBareJid == null || jidOrBareJid.isEmpty()) {
            return CacheStore.getString("key_sp_userid");
        }
        String barePart = jidOrBareJid.split("/", 2)[0];
        return barePart.split("@", 2)[0];
    }

    /**
     * Each element is cast to String, and null elements map to the cached current user id through
     * extractUserId.
     */
    public static List extractUserIds(List jids) {
        List result = new ArrayList<>(jids.size());
        for (Object jidObj : jids) {
            String jid = (String) jidObj;
            result.add(extractUserId(jid));
        }
        return Collections.unmodifiableList(result);
    }

    public static Document parseXml(String xml)
            throws IOException, ParserConfigurationException, SAXException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // A namespace-aware DOM keeps each element's local name, and the local-name() tests in the
        // expressions rely on it.
        factory.setNamespaceAware(true);
        // 禁止 DOCTYPE，防止外部实体注入；解析器不支持该特性时保持默认行为
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        DocumentBuilder builder = factory.newDocumentBuilder();
        // getBytes() encodes with the platform default charset before the parser reads the stream.
        java.io.InputStream in = new ByteArrayInputStream(xml.getBytes());
        return builder.parse(in);
    }

    /**
     * The first matching rule wins, giving club for to equal to the pubsub domain with type "set",
     * multicast for to equal to the multicast domain, system for from equal exactly to the current
     * bare jid, and private otherwise. A from carrying a resource does not equal the bare jid. The
     * XmppAddresses getters throw IllegalStateException when the domain is blank.
     */
    public static String resolveMessageType(Element messageElement, Document doc) {
        String to = messageElement.getAttribute("to");
        String iqType = messageElement.getAttribute("type");
        String from = messageElement.getAttribute("from");

        if (XmppAddresses.getPubsubDomain().equals(to) && "set".equals(iqType)) {
            return "club";
        }
        if (XmppAddresses.getMulticastDomain().equals(to)) {
            return "multicast";
        }
        if (XmppAddresses.getCurrentUserJid().equals(from)) {
            return "system";
        }
        return "private";
    }

    /**
     * Evaluation errors become "", so callers treat them like a missing node and move on to their
     * fallbacks.
     */
    public static String evaluateString(XPathExpression expression, Document doc) {
        try {
            return expression.evaluate(doc);
        } catch (XPathExpressionException e) {
            return "";
        }
    }

    public static List extractToJids(Document doc) {
        try {
            NodeList nodes = (NodeList) TO_JID_EXPRESSION.evaluate(doc,
                    XPathConstants.NODESET);
            // Each matched node is a jid attribute, and getNodeValue returns its text. The
            // returned list stays mutable.
            List result = new ArrayList<>(nodes.getLength());
            for (int i = 0; i < nodes.getLength(); i++) {
                result.add(nodes.item(i).getNodeValue());
            }
            return result;
        } catch (XPathExpressionException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Returns null for null or empty input or when no "/club/<digits>" segment exists, and
     * parseMessage uses that null to try the next source.
     */
    public static String extractClubId(String node) {
        if (node == null || node.isEmpty()) {
            return null;
        }
        Matcher matcher = CLUB_ID_PATTERN.matcher(node);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Gson returns null for empty input, so a stanza without a json element yields a null
     * extension. Malformed JSON logs the text and returns a default model instead.
     */
    public static MessageExtensionJsonModel parseExtensionJson(String json) {
        try {
            return GSON.fromJson(json, MessageExtensionJsonModel.class);
        } catch (JsonSyntaxException e) {
            System.err.println("JSON解析失败: " + json);
            return new MessageExtensionJsonModel();
        }
    }

    /**
     * 使用标准XPath实现解析消息Stanza
     *
     * @param xml 消息Stanza的XML字符串
     * @return 包含解析数据的ParsedMessage，解析失败时返回 {@link ParsedMessage#EMPTY}
     */
    public static MessageParser.ParsedMessage parseMessage(String xml) {
        try {
            Document doc = parseXml(xml);
            Element messageElement = doc.getDocumentElement();

            String body = evaluateString(BODY_EXPRESSION, doc);
            String jsonExt = evaluateString(JSON_EXPRESSION, doc);
            // The trace id is the first non-empty value of origin-id, then message@id, then
            // item@id.
            String traceId = evaluateString(ORIGIN_ID_EXPRESSION, doc);
            if (TextUtils.isEmpty(traceId)) {
                traceId = evaluateString(MESSAGE_ID_EXPRESSION, doc);
            }
            if (TextUtils.isEmpty(traceId)) {
                traceId = evaluateString(ITEM_ID_EXPRESSION, doc);
            }

            MessageExtensionJsonModel extension = parseExtensionJson(jsonExt);

            // The raw to-jids decide the multicast override below, and their user ids become the
            // multicast recipients.
            List multicastJids = extractToJids(doc);
            List multicastRecipients = extractUserIds(multicastJids);

            // This type is provisional, because the club and multicast checks below can replace
            // it.
            String messageType = resolveMessageType(messageElement, doc);
            String fromUser = extractUserId(messageElement.getAttribute("from"));
            String toValue = messageElement.getAttribute("to");
            String toUser = extractUserId(toValue);

            // The club id comes from the pubsub publish node attribute first and from the first
            // node element's text second.
            String clubId = extractClubId(evaluateString(PUBLISH_NODE_EXPRESSION, doc));
            if (clubId == null) {
                clubId = extractClubId(evaluateString(NODE_EXPRESSION, doc));
            }

            // Multicast is checked last, so it beats club. For example, a stanza with publish node
            // "/club/7" and one to-address becomes multicast but keeps clubId "7".
            if (clubId != null) {
                messageType = "club";
            }
            if (!multicastJids.isEmpty()) {
                messageType = "multicast";
            }

            List recipients = resolveRecipients(messageType, toValue, clubId,
                    multicastRecipients, extension);

            return new MessageParser.ParsedMessage(body, extension, traceId, messageType,
                    fromUser, toUser, clubId, recipients);

        } catch (Exception e) {
          // This also catches the IllegalStateException from an uninitialised XMPP domain, so
          // callers only ever see EMPTY.
          Log.e("解析消息失败: {}", xml, e);
            return ParsedMessage.EMPTY;
        }
    }
}
