/*
 * Draws one shop offer: a border bitmap, either a single icon or number badges, three description
 * lines, and a rounded price button. The constructor picks the label, store SKU, price and images
 * from itemType. It then lays everything out using the small noIdeas icon's size as the unit. A
 * touch listener launches the purchase for the same SKU when the item is tapped. setEnabledState
 * swaps the paints used by dispatchDraw and gates those clicks.
 */
package com.eldenia.wordssearch.fillwords.ui2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.billingclient.api.SkuDetails;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;
import com.eldenia.wordssearch.fillwords.localization.BitmapRenderer;
import com.eldenia.wordssearch.fillwords.localization.GameResources;
import com.eldenia.wordssearch.fillwords.localization.LocalizedStrings;
import com.eldenia.wordssearch.fillwords.localization.Paints;
import com.eldenia.wordssearch.fillwords.localization.ViewAnimator;

import java.util.Map;

public class ShopItemView extends RelativeLayout {

    /**
     * Types 1, 2, 3 and 5 show one icon. Types 7 and 8 show two number badges, and type 8 also
     * shows two extra images. Each type maps to one SKU string, used both for the price lookup and
     * for the purchase flow.
     */
    private final byte itemType;
    private Bitmap backgroundBitmap;
    private Bitmap iconBitmap;
    private Paint textPaint;
    private String[] descriptionLines;
    private Paint bitmapPaint;
    private int iconX;
    private int iconY;
    private int line0X;
    private int line1X;
    private int line2X;
    private int line0Y;
    private int line1Y;
    private int line2Y;
    private Paint buttonPaint;
    private RectF buttonBounds;
    private int buttonRadius;
    private String price;
    private boolean enabled = true;
    private int priceX;
    private int priceY;
    private Bitmap firstBadge;
    private Bitmap secondBadge;
    private Bitmap extraBitmap1;
    private Bitmap extraBitmap2;
    private int badge1X;
    private int badge1Y;
    private int badge2X;
    private int badge2Y;
    private int extra1X;
    private int extra1Y;
    private int extra2X;
    private int extra2Y;

    public ShopItemView(final MainActivity activity, byte itemType, Map<String, SkuDetails> skuDetails) {
        super(activity);

        this.itemType = itemType;
        // This stays null for types 7 and 8, so dispatchDraw skips the single icon for them.
        iconBitmap = null;

        bitmapPaint = Paints.basicPaint;
        textPaint = Paints.textPaint;
        buttonPaint = Paints.fillPaint;

        // Every handled type assigns backgroundBitmap here or in the branches below, which
        // getFieldHeight needs before the button is placed.
        if (itemType == 1) {
            // Each label must split into at least three lines, because descriptionLines[0] through
            // [2] are read below.
            descriptionLines = LocalizedStrings.scissorsButtonLabel.split("\n");
            price = findPrice(skuDetails, "buy_scissors_100");
            iconBitmap = GameResources.scissors;
            backgroundBitmap = GameResources.shopItemBorderSmall;
        } else if (itemType == 2) {
            descriptionLines = LocalizedStrings.hintsButtonLabel.split("\n");
            price = findPrice(skuDetails, "buy_tips_100");
            iconBitmap = GameResources.noIdeas;
            backgroundBitmap = GameResources.shopItemBorderSmall;
        } else if (itemType == 3) {
            descriptionLines = LocalizedStrings.hintAcceleratorButtonLabel.split("\n");
            price = findPrice(skuDetails, "hints_accelerator");
            iconBitmap = GameResources.hintsAccelerator;
            backgroundBitmap = GameResources.shopItemBorderSmall;
        } else if (itemType == 5) {
            descriptionLines = LocalizedStrings.removeAdsButtonLabel.split("\n");
            price = findPrice(skuDetails, "disable_ad");
            iconBitmap = GameResources.disableAdsIcon;
            backgroundBitmap = GameResources.shopItemBorder;
        }

        if (itemType == 7) {
            backgroundBitmap = GameResources.shopItemBorder;
            descriptionLines = LocalizedStrings.starterBundleButtonLabel.split("\n");
            price = findPrice(skuDetails, "starter_bundle");
            // Both badges are rendered onto the large hat icons, with the counts 20 and 40 passed
            // to drawNumberBadge.
            firstBadge = BitmapRenderer.drawNumberBadge(GameResources.scissorsWithHatLarge, 20);
            secondBadge = BitmapRenderer.drawNumberBadge(GameResources.noIdeasWithHatLarge, 40);

            // badgesMiddle centres a badge within the small icon's height, and adding it to the
            // quarter offset lowers both badges. Example: an icon height of 200 and a badge height
            // of 120 give a middle of 40, so badge1Y is 50 + 40 = 90.
            int badgesMiddle = (GameResources.noIdeas.getHeight() - firstBadge.getHeight()) / 2;
            badge1X = GameResources.noIdeas.getWidth() / 4;
            badge1Y = GameResources.noIdeas.getHeight() / 4 + badgesMiddle;
            // The second badge mirrors the first, keeping the same gap from the right edge that
            // badge1X keeps from the left.
            badge2X = backgroundBitmap.getWidth() - secondBadge.getWidth() - badge1X;
            badge2Y = badge1Y;
        } else if (itemType == 8) {
            backgroundBitmap = GameResources.shopItemBorder;
            descriptionLines = LocalizedStrings.allInOneButtonLabel.split("\n");
            price = findPrice(skuDetails, "max_bundle");
            firstBadge = BitmapRenderer.drawNumberBadge(GameResources.scissorsWithHatLarge, 100);
            secondBadge = BitmapRenderer.drawNumberBadge(GameResources.noIdeasWithHatLarge, 100);
            extraBitmap1 = GameResources.hintsAcceleratorLarge;
            extraBitmap2 = GameResources.disableAdsLarge;

            badge1X = GameResources.noIdeas.getWidth() / 4;
            badge1Y = GameResources.noIdeas.getHeight() / 4;
            badge2X = backgroundBitmap.getWidth() - secondBadge.getWidth() - badge1X;
            badge2Y = badge1Y;

            extra1X = badge1X;
            // The extras go below the badges, with their bottom two badge heights below the badge
            // top. Example: badge1Y 50, badge height 120 and extra height 100 give 50 + 240 − 100
            // = 190. Both extras use extraBitmap2's height.
            extra1Y = badge1Y + firstBadge.getHeight() + firstBadge.getHeight() - extraBitmap2.getHeight();
            extra2X = badge2X;
            extra2Y = extra1Y;
        } else {
            // The single icon is centred horizontally using the noIdeas width, and placed a
            // quarter of its height from the top.
            iconX = (backgroundBitmap.getWidth() - GameResources.noIdeas.getWidth()) / 2;
            iconY = GameResources.noIdeas.getHeight() / 4;
        }

        // One Rect is reused here, and each getTextBounds call overwrites it.
        Rect rect = new Rect();
        Paints.textPaint.getTextBounds(descriptionLines[0], 0, descriptionLines[0].length(), rect);
        // Lines are centred against the wide border's width even when the small border is drawn.
        line0X = (GameResources.shopItemBorder.getWidth() - rect.right - rect.left) / 2;
        Paints.textPaint.getTextBounds(descriptionLines[1], 0, descriptionLines[1].length(), rect);
        line1X = (GameResources.shopItemBorder.getWidth() - rect.right - rect.left) / 2;
        Paints.textPaint.getTextBounds(descriptionLines[2], 0, descriptionLines[2].length(), rect);
        line2X = (GameResources.shopItemBorder.getWidth() - rect.right - rect.left) / 2;

        // Vertical layout scales with the noIdeas height. With a height of 200, the line baselines
        // land at 300, 360 and 410, and the button is 100 high with a corner radius of 20.
        int lineDelta = GameResources.noIdeas.getHeight() / 4;

        line0Y = (int) (GameResources.noIdeas.getHeight() * 1.5);
        line1Y = (int) (line0Y + lineDelta * 1.2);
        line2Y = line1Y + lineDelta;

        int buttonWidth = (int) (GameResources.shopItemBorder.getWidth() * 0.8);
        int buttonHeight = GameResources.noIdeas.getHeight() / 2;
        int buttonX = (GameResources.shopItemBorder.getWidth() - buttonWidth) / 2;
        // The button's bottom sits one fifth of the noIdeas height above the item's bottom edge.
        int buttonY = getFieldHeight() - buttonHeight - GameResources.noIdeas.getHeight() / 5;

        buttonBounds = new RectF(buttonX, buttonY, buttonX + buttonWidth, buttonY + buttonHeight);
        buttonRadius = buttonHeight / 5;

        Paints.mediumWhitePaint.getTextBounds(price, 0, price.length(), rect);

        priceX = buttonX + (buttonWidth - rect.right - rect.left) / 2;
        // Bounds top is negative above the baseline, so this centres the price vertically. For
        // example, top −30 and bottom 0 in a 100-px button put the baseline 65 px below buttonY.
        priceY = buttonY + (buttonHeight - rect.bottom - rect.top) / 2;

        // The listener scales the view up slightly on touch. A click launches a purchase flow only
        // while enabled, using the same SKU strings that findPrice was given.
        ViewAnimator.setScaleTouchListener(activity, this, 1.03f,
                new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        if (enabled) {
                            if (itemType == 1) {
                                activity.getBillingManager().launchPurchaseFlow("buy_scissors_100");
                            } else if (itemType == 2) {
                                activity.getBillingManager().launchPurchaseFlow("buy_tips_100");
                            } else if (itemType == 3) {
                                activity.getBillingManager().launchPurchaseFlow("hints_accelerator");
                            } else if (itemType == 5) {
                                activity.getBillingManager().launchPurchaseFlow("disable_ad");
                            } else if (itemType == 7) {
                                activity.getBillingManager().launchPurchaseFlow("starter_bundle");
                            } else if (itemType == 8) {
                                activity.getBillingManager().launchPurchaseFlow("max_bundle");
                            }
                        }
                    }
                });
    }

    /**
     * Returns the store's formatted price for the SKU. It falls back to "..." when the map is
     * null, the SKU is missing, or the price is null or empty.
     */
    private String findPrice(Map<String, SkuDetails> skuDetails, String sku) {
        if (skuDetails != null) {
            SkuDetails details = skuDetails.get(sku);
            if (details != null) {
                String price = details.getPrice();
                if (price != null && !price.isEmpty()) {
                    return price;
                }
            }
        }
        return "...";
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Painting order: border, icon or badges and extras, text lines, button, price, then any
        // children on top.
        canvas.drawBitmap(backgroundBitmap, 0, 0, bitmapPaint);
        if (iconBitmap != null) {
            canvas.drawBitmap(iconBitmap, iconX, iconY, bitmapPaint);
        }
        if (firstBadge != null) {
            canvas.drawBitmap(firstBadge, badge1X, badge1Y, bitmapPaint);
        }
        if (secondBadge != null) {
            canvas.drawBitmap(secondBadge, badge2X, badge2Y, bitmapPaint);
        }
        if (extraBitmap1 != null) {
            canvas.drawBitmap(extraBitmap1, extra1X, extra1Y, bitmapPaint);
        }
        if (extraBitmap2 != null) {
            canvas.drawBitmap(extraBitmap2, extra2X, extra2Y, bitmapPaint);
        }
        canvas.drawText(descriptionLines[0], line0X, line0Y, textPaint);
        canvas.drawText(descriptionLines[1], line1X, line1Y, textPaint);
        canvas.drawText(descriptionLines[2], line2X, line2Y, textPaint);
        canvas.drawRoundRect(buttonBounds, buttonRadius, buttonRadius, buttonPaint);
        canvas.drawText(price, priceX, priceY, Paints.mediumWhitePaint);
        super.dispatchDraw(canvas);
    }

    public int getFieldHeight() {
        return backgroundBitmap.getHeight();
    }

    public int getFieldWidth() {
        return backgroundBitmap.getWidth();
    }

    /**
     * Disabling switches to a grayscale bitmap paint, black text and a dark button, and makes
     * clicks do nothing. invalidate repaints with the new paints.
     */
    public void setEnabledState(boolean state) {
        enabled = state;
        if (enabled) {
            bitmapPaint = Paints.basicPaint;
            textPaint = Paints.textPaint;
            buttonPaint = Paints.fillPaint;
        } else {
            bitmapPaint = Paints.grayscalePaint;
            textPaint = Paints.blackTextPaint;
            buttonPaint = Paints.darkFillPaint;
        }
        invalidate();
    }
}
