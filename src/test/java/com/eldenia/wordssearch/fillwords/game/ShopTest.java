/*
 * Walks one session through the shop. It finds views by a recursive search of the decor view and
 * opens the shop panel from GameScreen. It checks the tile count, a price and an info dialog, then
 * delivers test purchases through BillingClient and checks the stock counters and the tiles'
 * enabled fields after each. Counts add up across deliveries, so every asserted number depends on
 * the order of purchases. It ends by backing out to the start screen and opening a new GameScreen,
 * which must have no banner once ad removal is owned.
 */
package com.eldenia.wordssearch.fillwords.game;

import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.field;
import static com.eldenia.wordssearch.fillwords.activity.MainActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.appodeal.ads.BannerView;
import com.eldenia.wordssearch.fillwords.Launch;
import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.activity.MainActivityTest;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.ui2.BitmapView;
import com.eldenia.wordssearch.fillwords.ui2.NoIdeasItem;
import com.eldenia.wordssearch.fillwords.ui2.ShopItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop panel opened from GameScreen's shop button, purchases through billing crediting the
 * right stock (hints and scissors each their own), owned one-time
 * products greyed, the banner shown unless ads are removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopTest {

    /**
     * Depth-first pre-order walk: a view is checked before its children, so results come back in
     * layout order. A matching ViewGroup is both added and descended into. Always returns a list,
     * empty when nothing matches.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    @Test
    public void shopPanelAndPurchases() throws Exception {
        MainActivityTest.saveLanguage("en");
        MainActivity activity = Launch.startApp();
        tap(field(activity.getGameScreen(), "startButton"));
        GameScreen screen = MainActivityTest.waitFor(activity, GameScreen.class);
        View window = activity.getWindow().getDecorView();
        // Before any purchase exactly one banner exists, and it is visible.
        List<BannerView> banners = find(window, BannerView.class);
        assertEquals(1, banners.size());
        assertEquals(View.VISIBLE, banners.get(0).getVisibility());

        tap(field(screen, "shopButton"));
        assertTrue(screen.isHelperShown());
        List<ShopItemView> tiles = find(window, ShopItemView.class);
        // Later lines address tiles by index, so this count and the tiles' order fix which product
        // each index means. Index 1 is the hundred-hints tile, priced $0.99.
        assertEquals(6, tiles.size());
        assertEquals("$0.99", field(tiles.get(1), "price"));
        // a tile's info button: the product's title and description
        tap(find(tiles.get(1), BitmapView.class).get(0));
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(LocalizedStrings.hundredHints, ((TextView) info.findViewById(R.id.title)).getText().toString());
        assertEquals(LocalizedStrings.hundredHintsDescription, MainActivityTest.message(info));
        info.dismiss();

        // a tapped tile starts the flow; the billing stand-in ends it unpaid: nothing is credited
        tap(tiles.get(1));
        // The stock is still 5 hints and 2 scissors after the tile tap, so the tap alone credits
        // nothing.
        NoIdeasItem hints = field(screen, "hintItem");
        NoIdeasItem scissors = field(screen, "scissorsItem");
        assertEquals(5, hints.getTipsCount());
        assertEquals(2, scissors.getTipsCount());

        // Each delivery adds to the last. buy_tips_100 takes hints from 5 to 105 and leaves
        // scissors at 2. buy_scissors_100 takes scissors from 2 to 102. starter_bundle adds 40
        // hints and 20 scissors, giving 145 and 122.
        BillingClient.deliverTestPurchase("buy_tips_100");
        assertEquals(105, hints.getTipsCount());
        assertEquals(2, scissors.getTipsCount());
        BillingClient.deliverTestPurchase("buy_scissors_100");
        assertEquals(105, hints.getTipsCount());
        assertEquals(102, scissors.getTipsCount());
        BillingClient.deliverTestPurchase("starter_bundle");
        assertEquals(145, hints.getTipsCount());
        assertEquals(122, scissors.getTipsCount());

        // owned one-time products are greyed: ad removal, the accelerator, then the bundle of both
        assertTrue((Boolean) field(tiles.get(3), "enabled"));
        BillingClient.deliverTestPurchase("disable_ad");
        assertFalse((Boolean) field(tiles.get(3), "enabled"));
        assertTrue((Boolean) field(tiles.get(5), "enabled"));
        BillingClient.deliverTestPurchase("hints_accelerator");
        assertFalse((Boolean) field(tiles.get(2), "enabled"));
        assertFalse((Boolean) field(tiles.get(5), "enabled"));

        // back closes the panel first, then leaves; the next GameScreen has no banner
        activity.onBackPressed();
        assertFalse(screen.isHelperShown());
        activity.onBackPressed();
        tap(field(MainActivityTest.waitFor(activity, StartScreen.class), "startButton"));
        MainActivityTest.waitFor(activity, GameScreen.class);
        // The new GameScreen's hierarchy is searched afresh. An empty list means the banner is not
        // in the view tree at all, not merely hidden.
        assertTrue(find(activity.getWindow().getDecorView(), BannerView.class).isEmpty());
    }
}
