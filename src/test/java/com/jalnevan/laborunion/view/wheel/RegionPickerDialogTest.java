/*
 * Robolectric tests of RegionPickerDialog, built from a province, city and district tree that Gson
 * parses from JSON. They step the three NumberPicker wheels with their increment and decrement
 * buttons and press confirm. They then check the text each wheel shows, the summary line, and the
 * two values the RegionSelectListener receives. setUp shows the dialog on a resumed activity and
 * stores the listener's arguments in fields for the asserts. One test builds its own dialog from a
 * tree with empty children lists. Another asks a wheel's accessibility node provider for its
 * screen bounds.
 */
package com.jalnevan.laborunion.view.wheel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.RegionBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The region picker's cascade: a province brings its own cities, a city its own districts, and
 * the confirm button hands over province, city, district and the district's id.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionPickerDialogTest {

    /**
     * The root's children are the provinces, their children the cities, and theirs the districts,
     * each with an empty children list. 甲省 has two cities. 乙省 has one city with two districts. 丙省
     * has one city with one district. The ids extend the parent's id by one digit, as in 2 → 21 →
     * 212.
     */
    private static final String REGIONS = "{\"id\":0,\"name\":\"root\",\"children\":["
        + "{\"id\":1,\"name\":\"甲省\",\"children\":["
        + "  {\"id\":11,\"name\":\"甲一市\",\"children\":[{\"id\":111,\"name\":\"甲一区\",\"children\":[]},"
        + "                                        {\"id\":112,\"name\":\"甲二区\",\"children\":[]}]},"
        + "  {\"id\":12,\"name\":\"甲二市\",\"children\":[{\"id\":121,\"name\":\"甲东区\",\"children\":[]}]}]},"
        + "{\"id\":2,\"name\":\"乙省\",\"children\":["
        + "  {\"id\":21,\"name\":\"乙一市\",\"children\":[{\"id\":211,\"name\":\"乙北区\",\"children\":[]},"
        + "                                        {\"id\":212,\"name\":\"乙南区\",\"children\":[]}]}]},"
        + "{\"id\":3,\"name\":\"丙省\",\"children\":["
        + "  {\"id\":31,\"name\":\"丙一市\",\"children\":[{\"id\":311,\"name\":\"丙西区\",\"children\":[]}]}]}]}";

    private Activity activity;
    private RegionPickerDialog dialog;
    /**
     * Stays null until confirm is pressed. After that it holds province, city, district and the
     * district id as a string.
     */
    private String[] picked;
    private String pickedText;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson fills RegionBean from the JSON keys id, name and children.
        RegionBean root = new Gson().fromJson(REGIONS, RegionBean.class);
        dialog = new RegionPickerDialog(activity, root, new RegionSelectListener() {
            @Override
            public void onRegionSelected(String[] regionTag, String regionStr) {
                picked = regionTag;
                pickedText = regionStr;
            }
        });
        dialog.show();
        // Runs the work that show() queued on the main looper, so the wheels are filled before a
        // test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewById returns null for an id missing from the dialog's layout, and the caller's next
     * call on it would then throw.
     */
    private NumberPicker picker(int id) {
        return (NumberPicker) dialog.findViewById(id);
    }

    private String shown(int id) {
        // NumberPicker is this package's own class, not an import, so its inputText field can be
        // read here.
        return picker(id).inputText.getText().toString();
    }

    @Test
    public void provinceAndCityStepsCascadeDownToTheConfirmedRegion() {
        // Before any step, each wheel shows the first entry at its level, and the summary joins
        // the three names with no separator.
        assertEquals("甲省甲一市甲一区", ((TextView) dialog.findViewById(R.id.area_select_result_text)).getText().toString());

        // The row under the current province is the next one; a tap moves there.
        picker(R.id.area_select_provinces_num).findViewById(R.id.increment).performClick();
        // Changing the province resets the city wheel to the new province's first city.
        assertEquals("乙省", shown(R.id.area_select_provinces_num));
        assertEquals("乙一市", shown(R.id.area_select_cities_num));
        // The max value is 0 because 乙省 has exactly one city, so the only index is 0.
        assertEquals(0, picker(R.id.area_select_cities_num).getMaxValue());
        assertEquals("乙北区", shown(R.id.area_select_district_num));

        // A district step changes only the district wheel. The province and city stay on 乙省 and
        // 乙一市.
        picker(R.id.area_select_district_num).findViewById(R.id.increment).performClick();
        assertEquals("乙南区", shown(R.id.area_select_district_num));

        dialog.findViewById(R.id.area_select_confirm).performClick();
        // The fourth element is the chosen district's id, 212, passed as text.
        assertArrayEquals(new String[] {"乙省", "乙一市", "乙南区", "212"}, picked);
        assertEquals("乙省乙一市乙南区", pickedText);
    }

    @Test
    public void stepBackFromTheFirstProvinceWrapsToTheLastWithItsCities() {
        // Stepping back from index 0 wraps to the last province, index 2. Its first city and
        // district follow it.
        picker(R.id.area_select_provinces_num).findViewById(R.id.decrement).performClick();
        assertEquals("丙省", shown(R.id.area_select_provinces_num));
        assertEquals("丙一市", shown(R.id.area_select_cities_num));
        assertEquals("丙西区", shown(R.id.area_select_district_num));

        dialog.findViewById(R.id.area_select_confirm).performClick();
        assertArrayEquals(new String[] {"丙省", "丙一市", "丙西区", "311"}, picked);
    }

    @Test
    public void aCityOrProvinceWithoutChildrenEmptiesTheWheelsBelowAndTheId() {
        // 甲二市 has no districts and 乙省 has no cities, so both the "no districts" and "no cities"
        // cases can be reached.
        RegionBean root = new Gson().fromJson("{\"id\":0,\"name\":\"root\",\"children\":["
            + "{\"id\":1,\"name\":\"甲省\",\"children\":[{\"id\":11,\"name\":\"甲一市\",\"children\":"
            + "[{\"id\":111,\"name\":\"甲一区\",\"children\":[]}]},{\"id\":12,\"name\":\"甲二市\",\"children\":[]}]},"
            + "{\"id\":2,\"name\":\"乙省\",\"children\":[]}]}", RegionBean.class);
        // Replacing the field makes picker() and findViewById look in this new dialog. There is no
        // looper idle after show(), so the wheels are expected to be filled without one.
        dialog = new RegionPickerDialog(activity, root, (regionTag, regionStr) -> picked = regionTag);
        dialog.show();

        // Stepping to 甲二市, which has no districts, leaves the district wheel showing empty text.
        picker(R.id.area_select_cities_num).findViewById(R.id.increment).performClick();
        assertEquals("", shown(R.id.area_select_district_num));
        dialog.findViewById(R.id.area_select_confirm).performClick();
        // When there is no district, confirm passes "无" in its place and null as the id.
        assertArrayEquals(new String[] {"甲省", "甲二市", "无", null}, picked);

        // Stepping to 乙省, which has no cities, empties the city wheel.
        picker(R.id.area_select_provinces_num).findViewById(R.id.increment).performClick();
        assertEquals("", shown(R.id.area_select_cities_num));
        // Stepping the empty city wheel must not bring back a city. Both the city and the district
        // confirm as "无", with a null id.
        picker(R.id.area_select_cities_num).findViewById(R.id.increment).performClick();
        dialog.findViewById(R.id.area_select_confirm).performClick();
        assertArrayEquals(new String[] {"乙省", "无", "无", null}, picked);
    }

    @Test
    public void theWheelTellsAccessibilityServicesWhereItIs() {
        Rect bounds = new Rect();
        // View.NO_ID is the host-view id for an AccessibilityNodeProvider, so this asks for the
        // wheel's own node. The provider is expected to be non-null.
        picker(R.id.area_select_cities_num).getAccessibilityNodeProvider()
            .createAccessibilityNodeInfo(View.NO_ID).getBoundsInScreen(bounds);

        // The bounds can only be non-empty if the wheel, which setUp already laid out, reports its
        // real position on screen.
        assertFalse(bounds.isEmpty());
    }
}
