package com.eldenia.wordssearch.fillwords.game;

import android.animation.ObjectAnimator;
import android.view.View;

import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.BillingManager;
import com.eldenia.wordssearch.fillwords.localization.GameResources;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.ViewAnimator;
import com.eldenia.wordssearch.fillwords.ui.dialog.MessageDialog2;
import com.eldenia.wordssearch.fillwords.ui2.BitmapView;
import com.eldenia.wordssearch.fillwords.ui2.DialogBackgroundLayout;
import com.eldenia.wordssearch.fillwords.ui2.ShopItemView;
import com.eldenia.wordssearch.fillwords.ui2.ViewClickListener;

/**
 * Shop panel that slides down from above the screen, like HelpDialog. It holds one ShopItemView
 * tile per product, two to a row, each with an info button that shows the product's title and
 * description.
 */
public class HelperPanel {

    // Product types in tile order; refresh() greys tiles by their index here.
    private static final byte[] ITEM_TYPES = {1, 2, 3, 5, 7, 8};

    private final DialogBackgroundLayout panelLayout;
    private final ShopItemView[] items = new ShopItemView[ITEM_TYPES.length];
    private ObjectAnimator animator;
    private boolean shown = false;

    public HelperPanel(final MainActivity activity) {
        String[] titles = {LocalizedStrings.hundredScissors, LocalizedStrings.hundredHints,
                LocalizedStrings.hintAccelerator, LocalizedStrings.removeAds,
                LocalizedStrings.starterKit, LocalizedStrings.allInOneBundle};
        String[] descriptions = {LocalizedStrings.hundredScissorsDescription,
                LocalizedStrings.hundredHintsDescription,
                String.format(LocalizedStrings.hintAcceleratorDescription, 60, 10),
                LocalizedStrings.removeAdsDescription, LocalizedStrings.starterKitDescription,
                LocalizedStrings.allInOneBundleDescription};

        // The same cell size DialogBackgroundLayout draws its grid with.
        int cellSize = MainActivity.boardWidth / 19;
        int gap = cellSize / 2;
        int[] tops = new int[items.length];
        int height = gap;
        for (int i = 0; i < items.length; i++) {
            items[i] = new ShopItemView(activity, ITEM_TYPES[i], activity.getBillingManager().skuDetails);
            addInfoButton(activity, items[i], titles[i], descriptions[i]);
            // A row is as tall as its taller tile.
            if (i % 2 == 1) {
                tops[i - 1] = tops[i] = height;
                height += Math.max(items[i - 1].getFieldHeight(), items[i].getFieldHeight()) + gap;
            }
        }
        // Room below the last row for the close button, which sits 80% inside the corner.
        height += GameResources.closeIcon.getHeight() * 0.8f;
        panelLayout = new DialogBackgroundLayout(activity, 17, (height + cellSize - 1) / cellSize);
        // swallow clicks so they don't reach the views below the panel
        panelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        int tileWidth = GameResources.shopItemBorder.getWidth();
        int gapX = (panelLayout.getFieldWidth() - tileWidth * 2) / 3;
        for (int i = 0; i < items.length; i++) {
            panelLayout.addView(items[i]);
            ViewAnimator.setLayoutBounds(items[i], items[i].getFieldWidth(), items[i].getFieldHeight(),
                    gapX + (i % 2) * (tileWidth + gapX), tops[i]);
        }

        BitmapView closeButton = new BitmapView(activity, GameResources.closeIcon);
        panelLayout.addView(closeButton);
        ViewAnimator.setLayoutBounds(closeButton, closeButton.getFieldWidth(), closeButton.getFieldHeight(),
                (int) (panelLayout.getFieldWidth() - closeButton.getFieldWidth() * 0.8f),
                (int) (panelLayout.getFieldHeight() - closeButton.getFieldHeight() * 0.8f));
        ViewAnimator.setScaleTouchListener(activity, closeButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                hide();
            }
        });

        // The layout is 20% of the close icon larger than the field, so the button is not cut off.
        ViewAnimator.setLayoutBoundsOffset(panelLayout,
                (int) (panelLayout.getFieldWidth() + 0.2f * closeButton.getFieldWidth()), getPanelHeight(),
                (MainActivity.boardWidth - panelLayout.getFieldWidth()) / 2, 0);
        // Starts hidden above the screen, where hide() moves it back to.
        panelLayout.setTranslationY(getHiddenY());
        refresh();
    }

    /**
     * Info button in the tile's top-right corner; it shows the product's title and description.
     */
    private void addInfoButton(final MainActivity activity, ShopItemView item, final String title, final String description) {
        BitmapView infoButton = new BitmapView(activity, GameResources.itemInfoIcon);
        item.addView(infoButton);
        int margin = infoButton.getFieldWidth() / 3;
        ViewAnimator.setLayoutBounds(infoButton, infoButton.getFieldWidth(), infoButton.getFieldHeight(),
                item.getFieldWidth() - infoButton.getFieldWidth() - margin, margin);
        ViewAnimator.setScaleTouchListener(activity, infoButton, 1.07f, new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                MessageDialog2.showHtmlMessage(activity, title, description);
            }
        });
    }

    private int getPanelHeight() {
        return (int) (panelLayout.getFieldHeight() + 0.2f * GameResources.closeIcon.getHeight());
    }

    private int getHiddenY() {
        return -getPanelHeight() - MainActivity.offsetY;
    }

    /**
     * shown changes immediately, before the 200 ms slide finishes.
     */
    private void slide(boolean show) {
        stopAnimation();
        shown = show;
        animator = ObjectAnimator.ofFloat(panelLayout, View.TRANSLATION_Y, show ? 0 : getHiddenY());
        animator.setDuration(200);
        animator.start();
    }

    public View getView() {
        return panelLayout;
    }

    public void hide() {
        slide(false);
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Greys out the one-time products already owned: the accelerator, ad removal, and the
     * all-in-one bundle once both of those are owned.
     */
    public void refresh() {
        items[2].setEnabledState(!BillingManager.hintsAccelerated);
        items[3].setEnabledState(!BillingManager.adsRemoved);
        items[5].setEnabledState(!(BillingManager.adsRemoved && BillingManager.hintsAccelerated));
    }

    /**
     * Toggles the panel: slides it in above the other views when hidden, out when shown.
     */
    public void toggle() {
        if (!shown) {
            panelLayout.bringToFront();
            refresh();
        }
        slide(!shown);
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
