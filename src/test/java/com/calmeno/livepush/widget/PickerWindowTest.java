package com.calmeno.livepush.widget;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmeno.huomao.bean.AreaBean;
import com.calmeno.livepush.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The area-code pickers as the register and forgot-password screens use them: a drop-down under the
 * area text; a picked row writes its "+code" into that text and closes the list.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerWindowTest {
    private Activity activity;
    private TextView areaText;

    @Before
    public void setUp() {
        // A plain activity whose only view is the area text the picker writes into.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        areaText = new TextView(activity);
        activity.setContentView(areaText);
    }

    private static void pick(PopupWindow picker, int row) {
        // Idling the main looper lets the RecyclerView lay out its rows; without it getChildAt
        // finds no child.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) picker.getContentView().findViewById(R.id.item_recycler);
        list.getChildAt(row).performClick();
    }

    private static AreaBean.AreaCode area(String country, String number) {
        AreaBean.AreaCode code = new AreaBean.AreaCode();
        code.setCountry(country);
        code.setNumber(number);
        return code;
    }

    @Test
    public void areaPickerWritesTheCodeAndKeepsTheCountry() {
        List<AreaBean.AreaCode> areas = new ArrayList<>(Arrays.asList(area("大陆", "+86"), area("香港", "+852")));
        AreaPickerWindow picker = new AreaPickerWindow(areaText, areas, activity);
        picker.setItemTextColor(0xff000000);
        // Before any pick, getArea is "中国大陆", not the first row's "大陆".
        assertEquals("中国大陆", picker.getArea());
        picker.showPicker();
        assertTrue(picker.isShowing());
        RecyclerView list = (RecyclerView) picker.getContentView().findViewById(R.id.item_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        // Each row shows country, two spaces, then the code.
        assertEquals("香港  +852", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());
        pick(picker, 1);
        assertEquals("+852", areaText.getText().toString());
        // Only the code goes into the text, while getArea keeps the country picked.
        assertEquals("香港", picker.getArea());
        assertFalse(picker.isShowing());
    }

    @Test
    public void itemPickerKeepsOnlyThePlusCode() {
        // ItemPickerWindow takes ready-made row strings and keeps only the part from "+" on: "澳门
        // +853" gives "+853".
        ItemPickerWindow picker = new ItemPickerWindow(areaText, Arrays.asList("大陆  +86", "澳门  +853"), activity);
        picker.showPicker();
        pick(picker, 1);
        assertEquals("+853", areaText.getText().toString());
        assertFalse(picker.isShowing());
    }
}
