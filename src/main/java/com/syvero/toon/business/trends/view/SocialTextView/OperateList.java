/*
 * Lays out a list of media beans (plain text and place, video or audio items) as measured lines,
 * ending in a "...全文" marker when the content overflows. getNewListString is the main path: it
 * rewrites each bean's text, measures it with the TextView's Paint, inserts line breaks, and
 * returns both the display string and the beans that made it in. The beans' texts are mutated in
 * place, so callers see the changed texts. getNewList and autoSplitText apply similar cut rules,
 * by character count and by measured width.
 */
package com.syvero.toon.business.trends.view.SocialTextView;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import com.syvero.toon.business.trends.listener.OnListCutListener;

import java.util.ArrayList;
import java.util.List;

public class OperateList {

    /**
     * Concatenates every bean's current text in list order, with no separator; an empty list
     * yields an empty string.
     */
    public static String getListString(List<MediaBean> list) {
        StringBuilder sb = new StringBuilder();
        for (MediaBean mb :
                list) {
            sb.append(mb.getText());
        }
        return sb.toString();
    }

    /**
     * Keeps beans until the cumulative getLength() total passes index, then ends the list with the
     * "...全文" marker. Example: lengths 5 and 4 with index 7 keep the first bean whole; the second
     * hits length 9, and substring(0, 4 - (9 - 7)) keeps 2 characters, 7 in all. If index is at or
     * beyond the total, every bean is returned unchanged.
     */
    public static List<MediaBean> getNewList(List<MediaBean> list, int index) {
        List<MediaBean> newList = new ArrayList<>();
        int length = 0;
        for (MediaBean bean :
                list) {
            length += bean.getLength();
            int sign = bean.getSign();
            if (index < length) {
                if (bean.getType() == 0) {
                    // The number of characters kept is the part of this bean that lies before
                    // index; the bean itself is modified, not copied.
                    String temp = bean.getText().substring(0, bean.getLength() - (length - index));
                    bean.setText(temp + "...全文");
                    newList.add(bean);
                } else {
                    // A non-text bean can't be cut, so it is left out and a new text bean carrying
                    // only the marker takes its place, numbered one past it.
                    MediaBean tempBean = new MediaBean();
                    tempBean.setType(0);
                    tempBean.setSign(sign + 1);
                    tempBean.setIconId(0);
                    tempBean.setText("...全文");
                    newList.add(tempBean);
                }
                break;
            } else {
                newList.add(bean);
            }
        }
        return newList;
    }

    /**
     * Builds the display string and the matching bean list for a width of trendsWidth minus the
     * view's horizontal padding. At most four line breaks are allowed; the fifth line must also
     * leave room for the marker, and content that doesn't fit is cut there. On a cut it calls
     * listener.isCut(true) before returning; it is never called with false.
     */
    public static Pair<String, List<MediaBean>> getNewListString(int trendsWidth, TextView tv, List<MediaBean> list, OnListCutListener listener){
        // Resets each text from getPureText so that earlier calls don't stack. Place, video and
        // audio items get a leading placeholder character, which is the position where the span
        // code later draws the item's icon.
        for (int i = 0; i < list.size(); i++){
            MediaBean mediaBean = list.get(i);
            switch (mediaBean.getType()){
                case 0:
                    mediaBean.setText(mediaBean.getPureText());
                    break;
                case 2:
                case 3:
                case 4:
                    mediaBean.setText("占" + mediaBean.getPureText());   //占位符，用于计算长度
                    break;
            }
            list.set(i, mediaBean);
        }
        List<MediaBean> resultList = new ArrayList<>();

        Paint tvPaint = tv.getPaint();
        int availableWidth = trendsWidth - tv.getPaddingLeft() - tv.getPaddingRight();   /* 列表项可用宽度 */
        StringBuilder sb = new StringBuilder();

        int raws = 0;
        float lineWidth = 0;
        // Reserves the marker's width plus one more character, so a cut line keeps a small margin.
        float endLength = tvPaint.measureText("...全文文");

        // Types other than 0, 2, 3 and 4 match no case, so they are neither appended nor kept in
        // the result list.
        for (int i = 0; i < list.size(); i++) {
            MediaBean mediaBean = list.get(i);
            long type = mediaBean.getType();
            switch ((int) type) {
                case 0://文字
                    // raws counts the breaks inserted so far; while it is below 4, a line may use
                    // the full width.
                    if (raws < 4) {
                        float currentWidth = tvPaint.measureText(mediaBean.getText());
                        if (lineWidth + currentWidth <= availableWidth) {
                            //行宽属于可接受范围内
                            sb.append(mediaBean.getText());
                            lineWidth += currentWidth;
                            resultList.add(mediaBean);
                        } else {
                            //判断新增字符后的宽度
                            String text = mediaBean.getText();
                            // Records the offset of each break inside this bean's text, so the
                            // same breaks can be copied into the bean's own text.
                            List<Integer> jlist = new ArrayList<>();
                            for (int j = 0; j < text.length(); j++) {
                                char c = text.charAt(j);
                                float cWidth = tvPaint.measureText(c + "");
                                if (raws < 4) {
                                    if (lineWidth + cWidth <= availableWidth) {
                                        sb.append(c);
                                        lineWidth += cWidth;
                                    } else {
                                        sb.append("\n");
                                        sb.append(c);
                                        lineWidth = cWidth;
                                        raws++;
                                        // Inserting at the front keeps the offsets in descending
                                        // order, so adding "\n" at a later offset doesn't shift
                                        // the earlier ones still to be applied.
                                        jlist.add(0,j);
                                    }
                                } else {
                                    if (lineWidth + cWidth + endLength <= availableWidth) {
                                        sb.append(c);
                                        lineWidth += cWidth;
                                    } else {
                                        // The fifth line is full, so the marker ends the string
                                        // and the method returns at once.
                                        sb.append("...全文");
                                        listener.isCut(true);
                                        for (Integer integer :
                                                jlist) {
                                            // Only the breaks recorded so far go into the bean
                                            // text; the characters appended after them are not cut
                                            // from it.
                                            String pre = text.substring(0,0+integer);
                                            String pos = text.substring(0+integer);
                                            text = pre + "\n" + pos;
                                        }
                                        mediaBean.setText(text);
                                        resultList.add(mediaBean);
                                        return new Pair<>(sb.toString(), resultList);
                                    }
                                }
                            }
                            // Mirrors the breaks appended to sb inside the bean's text, so the
                            // bean texts joined in order match the display string.
                            for (Integer integer :
                                    jlist) {
                                String pre = text.substring(0,0+integer);
                                String pos = text.substring(0+integer);
                                text = pre + "\n" + pos;
                            }
                            mediaBean.setText(text);
                            resultList.add(mediaBean);
                        }
                    }
                    else {
                        // On the fifth line every addition must leave room for the marker.
                        float currentWidth = tvPaint.measureText(mediaBean.getText());
                        if (lineWidth + currentWidth + endLength <= availableWidth) {
                            //行宽属于可接受范围内
                            sb.append(mediaBean.getText());
                            lineWidth += currentWidth;
                            resultList.add(mediaBean);
                        } else {
                            //判断新增字符后的宽度
                            String text = mediaBean.getText();
                            int j = 0;
                            while (j < text.length()) {
                                char c = text.charAt(j);
                                float cWidth = tvPaint.measureText(c + "");
                                if (lineWidth + cWidth + endLength <= availableWidth) {
                                    sb.append(c);
                                    lineWidth += cWidth;
                                } else {
                                    sb.append("...全文");
                                    listener.isCut(true);
                                    // Keeps only the characters that fit before the marker, so
                                    // this bean ends at the cut.
                                    String result = text.substring(0,j);
                                    mediaBean.setText(result);
                                    resultList.add(mediaBean);
                                    return new Pair<>(sb.toString(), resultList);
                                }
                                j++;
                            }
                        }
                    }
                    break;
                case 2://位置
                case 3://视频
                case 4://音频
                    // A media item that overflows a line is split once. The rest goes onto a new
                    // line as a whole, without checking that it fits.
                    if (raws < 4) {
                        float currentWidth = tvPaint.measureText(mediaBean.getText());
                        if (lineWidth + currentWidth <= availableWidth) {
                            //行宽属于可接受范围内
                            sb.append(mediaBean.getText());
                            lineWidth += currentWidth;
                            resultList.add(mediaBean);
                        } else {
                            //判断新增字符后的宽度
                            String text = mediaBean.getText();
                            int j = 0;
                            while (j < text.length()) {
                                char c = text.charAt(j);
                                float cWidth = tvPaint.measureText(c + "");
                                if (lineWidth + cWidth <= availableWidth) {
                                    sb.append(c);
                                    lineWidth += cWidth;
                                } else {
                                    String pre = text.substring(0, j);
                                    String pos = text.substring(j);
                                    sb.append("\n");
                                    sb.append(pos);
                                    // The new line starts with the measured width of the
                                    // remainder, not zero.
                                    lineWidth = tvPaint.measureText(pos);
                                    String result = pre + "\n" + pos;
                                    mediaBean.setText(result);
                                    resultList.add(mediaBean);
                                    raws ++;
                                    break;
                                }
                                j++;
                            }
                        }
                    } else {
                        // On the fifth line a media item is never split: it fits whole with the
                        // marker, or it is dropped.
                        float currentWidth = tvPaint.measureText(mediaBean.getText());
                        if (lineWidth + currentWidth + endLength <= availableWidth) {
                            //行宽属于可接受范围内
                            sb.append(mediaBean.getText());
                            lineWidth += currentWidth;
                            resultList.add(mediaBean);
                        } else {
                            // The item that didn't fit is not added to resultList, so the span
                            // code never sees it.
                            sb.append("...全文");
                            listener.isCut(true);
                            return new Pair<>(sb.toString(), resultList);
                        }
                    }
                    break;
            }
        }
        // Reached only when everything fit, so no marker is added and the listener isn't called.
        String resultStr = sb.toString();

        return new Pair<>(resultStr, resultList);
    }

    /**
     * 自动分割文本
     *
     * @param content 原文本
     * @return 分割后结果
     */
    public static String autoSplitText(TextView tv, final String content) {

        // Null or empty content returns an empty string.
        if (TextUtils.isEmpty(content))
            return "";

        Paint tvPaint = tv.getPaint(); /* paint，包含字体等信息 */
        // getWidth is 0 until the view has been laid out, so this needs a measured view.
        float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); /* 控件可用宽度 */

        /* 将原文本按行拆分 */
        String[] rawTextLines = content.replaceAll("\r", "").split("\n");

        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                /* 如果整行宽度在控件可用宽度之内，就不处理了 */
                sbNewText.append(rawTextLine);
            } else {
                /* 如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行 */
                float lineWidth = 0;
                // Counts the breaks inside one source line only; the count starts again at zero
                // for each line.
                int nNum = 0;
                float endLength = tvPaint.measureText("...全文文");
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    // With fewer than four breaks, a character that overflows starts a new line.
                    if (nNum < 4){
                        if (lineWidth <= tvWidth) {
                            sbNewText.append(ch);
                        } else {
                            sbNewText.append("\n");
                            lineWidth = 0;
                            // Steps back so that the overflowing character is measured again as
                            // the first character of the new line.
                            --cnt;
                            nNum++;
                        }
                    }else {
                        // After four breaks, the line must leave room for the marker; once it
                        // doesn't, the text is cut and returned with no trailing newline handling.
                        if (lineWidth + endLength <= tvWidth){
                            sbNewText.append(ch);
                        }else {
                            sbNewText.append("...全文");
                            return sbNewText.toString();
                        }
                    }

                }
            }

            sbNewText.append("\n");
        }

        /* 把结尾多余的\n去掉 */
        if (!content.endsWith("\n")) {
            // "ab\ncd" builds "ab\ncd\n", and the last "\n" is dropped here. For "ab\n", split
            // drops the trailing empty part, giving "ab\n", which is kept as it is.
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        return sbNewText.toString();
    }

}
