/*
 * Reads a payment result string into three fields. Only resultStatus has a getter, and toString
 * rebuilds the same key={value} layout from the stored fields.
 */
package cn.garrenix.chexingwuyou.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析支付宝PayTask.pay返回的结果串：resultStatus={9000};memo={...};result={...}
 * 缺少的字段为null
 */
public class PayResult {
    /**
     * A value runs lazily up to the first "}" that is followed by ";key={" or by the end of the
     * string, so braces inside a value survive: "memo={a{b}};result={x}" gives memo "a{b}".
     */
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // A null input leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        Matcher matcher = FIELD.matcher(rawResult);
        // Unknown keys are skipped, and a repeated key keeps its last value; an empty pair such as
        // "memo={}" gives an empty string, not null.
        while (matcher.find()) {
            String key = matcher.group(1);
            if ("resultStatus".equals(key)) {
                resultStatus = matcher.group(2);
            } else if ("result".equals(key)) {
                result = matcher.group(2);
            } else if ("memo".equals(key)) {
                memo = matcher.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // Fields that were never found print as "null" inside the braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
