package com.lorradex.ugen;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorradex.expr.AddOp;
import com.lorradex.expr.AndOp;
import com.lorradex.expr.BinaryOperator;
import com.lorradex.expr.DivideOp;
import com.lorradex.expr.EqualOp;
import com.lorradex.expr.FunctionCall;
import com.lorradex.expr.GreaterEqualOp;
import com.lorradex.expr.GreaterThanOp;
import com.lorradex.expr.LessEqualOp;
import com.lorradex.expr.LessThanOp;
import com.lorradex.expr.ModOp;
import com.lorradex.expr.MultiplyOp;
import com.lorradex.expr.NotEqualOp;
import com.lorradex.expr.OrOp;
import com.lorradex.expr.StringLiteral;
import com.lorradex.expr.SubtractOp;
import com.lorradex.expr.TernaryOp;
import com.lorradex.jsonpath.JsonPath;
import com.lorradex.log.ErrorLogger;
import com.lorradex.node.Expression;
import com.lorradex.token.OperandType;
import com.lorradex.token.TokenType;
import com.lorradex.util.DisplayUtils;
import com.lorradex.widget.Widget;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Builds plain Android views from a template (main_template with FlexLayout, FrameLayout, Text,
 * Image and other nodes) and fills their ${...} bindings from the ad data.
 */
public class UgenViewBuilder {
    private final Context context;
    private final List<Widget<? extends View>> widgets = new ArrayList<>();
    private UgenEventListener eventListener;

    public UgenViewBuilder(Context context) {
        this.context = context;
    }

    public Widget<View> build(JSONObject model) {
        JSONObject root = model == null ? null : model.optJSONObject("main_template");
        if (root == null) return null;
        widgets.clear();
        return buildNode(root, null);
    }

    public void setEventListener(UgenEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Evaluates each widget's bound text, image and visibility against the data.
     */
    public void bindData(JSONObject data) {
        Map<String, JSONObject> scope = Collections.singletonMap("default_key", data == null ? new JSONObject() : data);
        for (Widget<? extends View> widget : widgets) {
            JSONObject node = widget.getNode();
            View view = widget.getView();
            if (node.has("visibility")) {
                String visibility = String.valueOf(resolve(node.optString("visibility"), scope));
                view.setVisibility("gone".equals(visibility) ? View.GONE : "invisible".equals(visibility) ? View.INVISIBLE : View.VISIBLE);
            }
            if (view instanceof TextView && node.has("text")) {
                Object text = resolve(node.optString("text"), scope);
                ((TextView) view).setText(text == null ? "" : String.valueOf(text));
            }
            if (view instanceof ImageView && node.has("src")) {
                Object src = resolve(node.optString("src"), scope);
                if (src != null && !TextUtils.isEmpty(String.valueOf(src))) {
                    Glide.with(context).load(String.valueOf(src)).into((ImageView) view);
                }
            }
        }
    }

    private Widget<View> buildNode(final JSONObject node, ViewGroup parent) {
        String name = node.optString("name");
        View view;
        if ("FlexLayout".equals(name)) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation("row".equals(node.optString("flexDirection")) ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            view = layout;
        } else if ("FrameLayout".equals(name)) {
            view = new FrameLayout(context);
        } else if ("Text".equals(name)) {
            TextView text = new TextView(context);
            if (node.has("textSize")) text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) node.optDouble("textSize", 14));
            if (node.has("maxLines")) text.setMaxLines(node.optInt("maxLines", Integer.MAX_VALUE));
            if ("center".equals(node.optString("textAlign"))) text.setGravity(Gravity.CENTER);
            Integer textColor = color(node.optString("textColor"));
            if (textColor != null) text.setTextColor(textColor);
            view = text;
        } else if ("Image".equals(name)) {
            ImageView image = new ImageView(context);
            image.setScaleType("fitXY".equals(node.optString("scaleType")) ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
            view = image;
        } else {
            view = new FrameLayout(context);
        }
        Integer background = color(node.optString("background"));
        if (background != null) view.setBackgroundColor(background);
        view.setPadding(dp(node, "paddingLeft"), dp(node, "paddingTop"), dp(node, "paddingRight"), dp(node, "paddingBottom"));
        final JSONObject onTap = node.optJSONObject("onTap");
        if (onTap != null) {
            view.setOnClickListener(v -> {
                if (eventListener != null) eventListener.onEvent(new UgenEvent(onTap), null, null);
            });
        }
        Widget<View> widget = new Widget<>(view, size(node.optString("width")), size(node.optString("height")), node);
        widgets.add(widget);
        if (parent != null) {
            ViewGroup.MarginLayoutParams lp = parent instanceof LinearLayout
                    ? new LinearLayout.LayoutParams(widget.getWidth(), widget.getHeight())
                    : new FrameLayout.LayoutParams(widget.getWidth(), widget.getHeight());
            lp.setMargins(dp(node, "marginLeft"), dp(node, "marginTop"), dp(node, "marginRight"), dp(node, "marginBottom"));
            parent.addView(view, lp);
        }
        JSONArray children = node.optJSONArray("children");
        if (children != null && view instanceof ViewGroup) {
            for (int i = 0; i < children.length(); i++) {
                JSONObject child = children.optJSONObject(i);
                if (child != null) widget.getChildren().add(buildNode(child, (ViewGroup) view));
            }
        }
        return widget;
    }

    private int size(String value) {
        if ("match_parent".equals(value)) return ViewGroup.LayoutParams.MATCH_PARENT;
        try {
            return DisplayUtils.dpToPx(context, Float.parseFloat(value));
        } catch (NumberFormatException e) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    private int dp(JSONObject node, String key) {
        return DisplayUtils.dpToPx(context, (float) node.optDouble(key, 0));
    }

    private static Integer color(String value) {
        if (TextUtils.isEmpty(value) || value.contains("${")) return null;
        if ("transparent".equals(value)) return Color.TRANSPARENT;
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A value that is one ${...} gives the expression's result; ${...} inside other text is
     * replaced by the result's text.
     */
    static Object resolve(String value, Map<String, JSONObject> scope) {
        if (value == null || !value.contains("${")) return value;
        StringBuilder out = new StringBuilder();
        int from = 0;
        while (true) {
            int start = value.indexOf("${", from);
            if (start < 0) break;
            int end = closing(value, start + 2);
            Object result;
            try {
                result = new Parser(value.substring(start + 2, end)).parse().evaluate(scope);
            } catch (RuntimeException e) {
                ErrorLogger.log(e);
                result = null;
            }
            if (start == 0 && end == value.length() - 1) return result;
            out.append(value, from, start).append(result == null ? "" : result);
            from = end + 1;
        }
        return out.append(value.substring(from)).toString();
    }

    private static int closing(String value, int from) {
        char quote = 0;
        for (int i = from; i < value.length(); i++) {
            char c = value.charAt(i);
            if (quote != 0) {
                if (c == quote) quote = 0;
            } else if (c == '\'' || c == '"') {
                quote = c;
            } else if (c == '}') {
                return i;
            }
        }
        return value.length() - 1;
    }

    /** Reads a value by path from the data, JSON null as null. */
    private static Expression variable(final String path) {
        return leaf(path, scope -> {
            Object value = JsonPath.compile(path).read(scope.get("default_key"));
            return value == JSONObject.NULL ? null : value;
        });
    }

    private static Expression leaf(final String source, final java.util.function.Function<Map<String, JSONObject>, Object> value) {
        return new Expression() {
            @Override
            public Object evaluate(Map<String, JSONObject> context) {
                return value.apply(context);
            }

            @Override
            public TokenType getType() {
                return OperandType.OPERATOR_RESULT;
            }

            @Override
            public String toSource() {
                return source;
            }
        };
    }

    /**
     * Recursive-descent parser of the template expressions onto the nodes of com.lorradex.expr.
     */
    static final class Parser {
        private final String text;
        private int pos;

        Parser(String text) {
            this.text = text;
        }

        Expression parse() {
            Expression expression = ternary();
            skip();
            if (pos < text.length()) throw new IllegalArgumentException("unexpected " + text.substring(pos));
            return expression;
        }

        private Expression ternary() {
            Expression condition = binary(0);
            if (!eat("?")) return condition;
            TernaryOp op = new TernaryOp();
            op.setCondition(condition);
            op.setTrueBranch(ternary());
            expect(":");
            op.setFalseBranch(ternary());
            return op;
        }

        private static final String[][] LEVELS = {{"||"}, {"&&"}, {"==", "!="}, {"<=", ">=", "<", ">"}, {"+", "-"}, {"*", "/", "%"}};

        private Expression binary(int level) {
            if (level == LEVELS.length) return primary();
            Expression left = binary(level + 1);
            while (true) {
                String symbol = null;
                for (String candidate : LEVELS[level]) {
                    if (eat(candidate)) {
                        symbol = candidate;
                        break;
                    }
                }
                if (symbol == null) return left;
                BinaryOperator op = operator(symbol);
                op.setLeft(left);
                op.setRight(binary(level + 1));
                left = op;
            }
        }

        private static BinaryOperator operator(String symbol) {
            switch (symbol) {
                case "||": return new OrOp();
                case "&&": return new AndOp();
                case "==": return new EqualOp();
                case "!=": return new NotEqualOp();
                case "<=": return new LessEqualOp();
                case ">=": return new GreaterEqualOp();
                case "<": return new LessThanOp();
                case ">": return new GreaterThanOp();
                case "+": return new AddOp();
                case "-": return new SubtractOp();
                case "*": return new MultiplyOp();
                case "/": return new DivideOp();
                default: return new ModOp();
            }
        }

        private Expression primary() {
            skip();
            if (eat("(")) {
                Expression inner = ternary();
                expect(")");
                return inner;
            }
            char c = text.charAt(pos);
            if (c == '\'' || c == '"') {
                int end = text.indexOf(c, pos + 1);
                String literal = text.substring(pos + 1, end);
                pos = end + 1;
                return new StringLiteral(literal);
            }
            if (Character.isDigit(c) || c == '-') {
                int start = pos++;
                while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) pos++;
                String number = text.substring(start, pos);
                final Number value = number.contains(".") ? (Number) Double.valueOf(number) : (Number) Long.valueOf(number);
                return leaf(number, scope -> value);
            }
            int start = pos;
            while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || "_.[]".indexOf(text.charAt(pos)) >= 0)) pos++;
            String name = text.substring(start, pos);
            if (name.isEmpty()) throw new IllegalArgumentException("unexpected " + text.substring(start));
            if ("null".equals(name)) return leaf(name, scope -> null);
            if ("true".equals(name) || "false".equals(name)) {
                final Boolean value = Boolean.valueOf(name);
                return leaf(name, scope -> value);
            }
            if (eat("(")) {
                List<Expression> args = new ArrayList<>();
                if (!eat(")")) {
                    do {
                        args.add(ternary());
                    } while (eat(","));
                    expect(")");
                }
                FunctionCall call = new FunctionCall(name);
                call.setArgs(args.toArray(new Expression[0]));
                return call;
            }
            return variable(name);
        }

        private void skip() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
        }

        private boolean eat(String symbol) {
            skip();
            if (!text.startsWith(symbol, pos)) return false;
            pos += symbol.length();
            return true;
        }

        private void expect(String symbol) {
            if (!eat(symbol)) throw new IllegalArgumentException("expected " + symbol + " at " + pos + " in " + text);
        }
    }
}
