/*
 * Helpers for the cashier: showing an amount held in fen as yuan, and building an order signature.
 * The signing helpers chain: javaBean2Map flattens a bean's fields into a sorted map,
 * getSignString joins the non-empty entries, and getMD5Sign hashes that string.
 */
package com.syvero.toon.business.toonpay.utils;

import com.syvero.toon.common.utils.EncryptUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;

/**
 * 收银台的金额显示与订单签名
 */
public class WalletUtils {

    private static final WalletUtils sInstance = new WalletUtils();

    public static WalletUtils getIntance() {
        return sInstance;
    }

    /**
     * 订单金额以分计，显示为元，两位小数："1234" 显示为 "12.34"
     */
    public String countShowAmount(String txAmount) {
        // Exact decimal math avoids floating-point error. Extra decimals left after the shift
        // round half up; for example, "12345" gives "123.45" and "1.5" becomes 0.015, which rounds
        // to "0.02". Null or non-numeric input throws.
        return new BigDecimal(txAmount).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * bean 的字段名与值（不含静态字段），按字段名排序
     */
    public Map<String, Object> javaBean2Map(Object bean) throws IllegalAccessException {
        Map<String, Object> map = new TreeMap<>();
        // getDeclaredFields returns only the bean class's own fields, so inherited fields are
        // never included. Fields whose value is null are still put in the map.
        for (Field field : bean.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                map.put(field.getName(), field.get(bean));
            }
        }
        return map;
    }

    /**
     * 待签名串：值不为空的各项按字段名排序，以 key=value 用 & 连接
     */
    public String getSignString(Map<String, Object> map) {
        StringBuilder sign = new StringBuilder();
        // Copying into a TreeMap sorts the keys whatever the caller's map order. For example,
        // {b=2, a=1, c=""} gives "a=1&b=2", and an empty map gives "".
        for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
            if (entry.getValue() != null && !"".equals(entry.getValue().toString())) {
                if (sign.length() > 0) {
                    sign.append('&');
                }
                sign.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sign.toString();
    }

    /**
     * MD5 签名，小写十六进制
     */
    public String getMD5Sign(String content) {
        return EncryptUtil.getMD5Str(content);
    }
}
