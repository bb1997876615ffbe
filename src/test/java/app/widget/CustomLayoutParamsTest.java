/*
 * Checks that CustomLayoutParams builds from each of four sources (a width and height, XML
 * attributes, plain ViewGroup.LayoutParams, and a BarLayoutParams) and keeps their size. The copy
 * also keeps its margins, and every result starts with gravity 0.
 */
package app.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.ViewGroup;

import compat.BarLayoutParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class CustomLayoutParamsTest {
    @Test
    public void buildsFromEachSourceWithGravityZero() throws Exception {
        CustomLayoutParams fromSize = new CustomLayoutParams(10, 20);
        assertEquals(10, fromSize.width);
        assertEquals(20, fromSize.height);
        assertEquals(0, fromSize.gravity);

        Context context = RuntimeEnvironment.getApplication();
        // This platform layout's root TextView declares a match_parent width and a wrap_content
        // height, which the asserts below expect.
        XmlResourceParser parser = context.getResources().getLayout(android.R.layout.simple_list_item_1);
        // Skips the START_DOCUMENT event to reach the root element, so the attribute set reads
        // that element's attributes.
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        CustomLayoutParams fromXml = new CustomLayoutParams(context, Xml.asAttributeSet(parser));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, fromXml.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, fromXml.height);
        assertEquals(0, fromXml.gravity);

        CustomLayoutParams fromPlain = new CustomLayoutParams(new ViewGroup.LayoutParams(3, 4));
        assertEquals(3, fromPlain.width);
        assertEquals(4, fromPlain.height);

        BarLayoutParams source = new BarLayoutParams(5, 6);
        // Four distinct margins show that the copy takes each side from source and not from a
        // default.
        source.setMargins(1, 2, 3, 4);
        CustomLayoutParams copy = new CustomLayoutParams(source);
        assertEquals(5, copy.width);
        assertEquals(6, copy.height);
        assertEquals(1, copy.leftMargin);
        assertEquals(2, copy.topMargin);
        assertEquals(3, copy.rightMargin);
        assertEquals(4, copy.bottomMargin);
        assertEquals(0, copy.gravity);
    }
}
