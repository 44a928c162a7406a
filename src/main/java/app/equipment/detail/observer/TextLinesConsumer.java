/*
 * Shows a list of text lines in the fragment. The first line becomes the title, and every line,
 * the first included, is joined with newlines into the content text.
 */
package app.equipment.detail.observer;

import android.view.View;

import text.util.TextHelper;

import common.observe.DataCallback;

import java.util.List;

public class TextLinesConsumer implements DataCallback {
    public final RepairPicFragment fragment;

    public TextLinesConsumer(RepairPicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onData(Object o) {
        // An empty list throws IndexOutOfBoundsException at the title lookup, after the layout is
        // already made visible.
        List<String> lines = (List<String>) o;
        //显示隐藏的文本行LinearLayout
        fragment.binding.textLinesLayout.setVisibility(View.VISIBLE);
        //设置标题字段
        fragment.binding.titleText.setText(lines.get(0));
        //拼接全部文本行,以换行分隔
        String content = "";
        for (int i = 0; i < lines.size(); i++) {
            // The last line gets no trailing newline, so ["A","B"] yields "A\nB".
            if (i == lines.size() - 1) {
                content = TextHelper.startBuilder(content).append(lines.get(i)).toString();
            } else {
                content = TextHelper.appendTwo(TextHelper.startBuilder(content), lines.get(i), "\n");
            }
        }
        //显示拼接后的文本
        fragment.binding.contentText.setText(content);
    }
}
