/*
 * Holds static lists of integer codes, filled once in the class initializer: nine groups and a
 * combined list. Groups four to seven each hold one code repeated 50 times. allCodes holds one
 * copy of each code from groups three to nine.
 */
package app.ui.codes;

import java.util.ArrayList;
import java.util.List;

public class ItemCodes {
    public static final List<Integer> firstGroup = new ArrayList<>();

    public static final List<Integer> secondGroup = new ArrayList<>();

    public static final List<Integer> thirdGroup = new ArrayList<>();

    public static final List<Integer> fourthGroup = new ArrayList<>();

    public static final List<Integer> fifthGroup = new ArrayList<>();

    public static final List<Integer> sixthGroup = new ArrayList<>();

    public static final List<Integer> seventhGroup = new ArrayList<>();

    public static final List<Integer> eighthGroup = new ArrayList<>();

    public static final List<Integer> ninthGroup = new ArrayList<>();

    public static final List<Integer> allCodes = new ArrayList<>();

    static {

        // 第一组
        firstGroup.add(10421135);
        firstGroup.add(10421136);
        firstGroup.add(10421137);

        // 第二组
        secondGroup.add(10421138);
        secondGroup.add(10421139);

        // 第三组
        thirdGroup.add(10421140);
        thirdGroup.add(10421142);
        thirdGroup.add(10421143);
        // The lists keep insertion order, so this group lists 10421141 last.
        thirdGroup.add(10421141);

        // 第四组
        for (int i = 0; i < 50; i++) {
            // The same code is added 50 times, so fourthGroup.size() is 50 with a single distinct
            // value; groups five to seven follow the same pattern.
            fourthGroup.add(10421144);
        }

        // 第五组
        for (int i = 0; i < 50; i++) {
            fifthGroup.add(10421145);
        }

        // 第六组
        for (int i = 0; i < 50; i++) {
            sixthGroup.add(10421146);
        }

        // 第七组
        for (int i = 0; i < 50; i++) {
            seventhGroup.add(10421147);
        }

        // 第八组
        eighthGroup.add(10421156);

        // 第九组
        ninthGroup.add(10421157);
        ninthGroup.add(10421158);

        // 汇总第三组至第九组的编码
        allCodes.addAll(thirdGroup);
        allCodes.add(10421144);
        allCodes.add(10421145);
        allCodes.add(10421146);
        allCodes.add(10421147);
        allCodes.add(10421156);
        allCodes.addAll(ninthGroup);
    }
}
