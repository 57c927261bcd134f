/*
 * Helpers for contact lists. getLetter derives a card's index letter from its title pinyin.
 * formatTNPFeed and formatContactFeed sort a copy of a list by that letter and then by the pinyin.
 * getImageByte renders an ImageView's drawable into PNG bytes.
 */
package com.syvero.toon.business.contact.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.syvero.toon.common.toontnp.feed.ContactFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 联系人列表的工具：按首字母排序，取头像的图片数据
 */
public class ContactToolUtil {

    /**
     * The index letter of a card: the first letter of its title's pinyin in upper case, "#" when
     * it does not start with a letter.
     */
    public static String getLetter(TNPFeed feed) {
        String pinyin = feed == null ? null : feed.getTitlePinYin();
        if (pinyin != null && pinyin.length() > 0) {
            // Example: pinyin "zhang" gives "Z". Pinyin "1abc", an empty pinyin, or a null pinyin
            // falls through to "#".
            char c = Character.toUpperCase(pinyin.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    /**
     * A copy sorted by index letter, then pinyin; the "#" cards come last.
     */
    public static List<TNPFeed> formatTNPFeed(List<? extends TNPFeed> feeds) {
        // The result is always a new list, so the caller's list keeps its order. A null input
        // gives an empty list.
        List<TNPFeed> sorted = new ArrayList<>();
        if (feeds == null) {
            return sorted;
        }
        sorted.addAll(feeds);
        // Collections.sort is stable, so cards with equal pinyin keep their input order.
        Collections.sort(sorted, new Comparator<TNPFeed>() {
            @Override
            public int compare(TNPFeed a, TNPFeed b) {
                String la = getLetter(a);
                String lb = getLetter(b);
                if (!la.equals(lb)) {
                    // When the letters differ, "#" sorts after every letter and the rest go A to
                    // Z. Example: "#" against "B" returns 1, and "B" against "#" returns -1.
                    return "#".equals(la) ? 1 : "#".equals(lb) ? -1 : la.compareTo(lb);
                }
                // With the same letter, a null pinyin counts as "" and so sorts first. The
                // comparison is case-sensitive String order.
                String pa = a.getTitlePinYin() == null ? "" : a.getTitlePinYin();
                String pb = b.getTitlePinYin() == null ? "" : b.getTitlePinYin();
                return pa.compareTo(pb);
            }
        });
        return sorted;
    }

    public static List<TNPFeed> formatContactFeed(List<ContactFeed> feeds) {
        return formatTNPFeed(feeds);
    }

    /**
     * The picture the view shows, as PNG bytes; null when it shows none.
     */
    public static byte[] getImageByte(ImageView imageView) {
        Drawable drawable = imageView == null ? null : imageView.getDrawable();
        // A drawable with no intrinsic size, such as a plain color, reports -1, which createBitmap
        // rejects. Such drawables return null instead.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // For PNG the quality 100 is ignored, because the encoding is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
