/*
 * Loads the game's bitmaps, typefaces and colors into public static fields that other code reads
 * directly. initResources derives the board-based sizes (including unitSize), the title offset and
 * the asset folder, then loads fonts, colors, the composed letter-button image and three bitmaps.
 * loadImages derives icon sizes, several from unitSize, and decodes the remaining icons through
 * loadBitmap or loadBitmapByWidth. Because it reads unitSize, iconSizeSmall and the folder
 * settings, which only initResources sets, loadImages must run after it. Every size scales with
 * MainActivity.boardWidth or screenWidth.
 */
package com.eldenia.wordssearch.fillwords.localization;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;

import com.eldenia.wordssearch.fillwords.R;
import com.eldenia.wordssearch.fillwords.activity.MainActivity;

import java.io.IOException;

public class GameResources {
    public static Bitmap studioLogo;
    public static Bitmap settingsIcon, soundIcon, vibroIcon, keepScreenOnIcon, addWordIcon, musicIcon;
    public static Bitmap privacyPolicyIcon, studioLogoSmall, dailyHintsIcon, resetProgressIcon, dotIcon;
    public static Bitmap lettersLeft, lettersRight;
    public static Bitmap dictionaryIcon, shopIcon, closeIcon, clearIcon;
    public static Bitmap seasonBase, leaderboardIcon, achievementsIcon, playButton, levelBorder1, levelBorder2, levelBorder3;
    public static Bitmap shopItemBorder, shopItemBorderSmall;
    public static Bitmap headerSettingsIcon, itemInfoIcon, badgeIcon, disableAdsIcon, hintsAccelerator, wordStatsBase;
    public static Bitmap hintsAcceleratorWithHat, noIdeasWithHat, scissorsWithHat, wordsListWithHat;
    public static Bitmap noIdeas, scissors, disableAdsLarge, hintsAcceleratorLarge, flagRu, flagEn;
    public static Bitmap noIdeasWithHatLarge, scissorsWithHatLarge;
    /**
     * Not loaded from a file: createLetterButtons draws ten letter buttons into this one image.
     */
    public static Bitmap letterButtons;

    /**
     * Target pixel sizes handed to the load methods; computeBoardSizes and computeIconSizes derive
     * them from MainActivity.boardWidth, directly or through unitSize.
     */
    private static int iconSize, lettersSize, dotSize, settingsSize, buttonSize, shopBorderSize, iconLargeSize, itemInfoSize, badgeSize, statsSize;
    private static int iconSizeSmall, studioLogoSize, leaderboardSize;
    /**
     * The board width divided by 7.5 (a 900 px board gives 120); buttonSize, iconLargeSize,
     * itemInfoSize, badgeSize and titleOffset are all derived from it.
     */
    public static int unitSize;
    public static int textColorLight, textColorDark;
    public static int accentColor;
    public static int bannerHeight, titleOffset;
    public static Typeface buttonsTypeface, gameTypeface;
    /**
     * Passed to every decodeScaledBitmap call, so they have to be set before the first bitmap
     * load.
     */
    private static boolean useAssetFolder;
    private static String assetFolder;

    /**
     * initResources calls this before createLetterButtons, the first method that loads a bitmap.
     */
    private static void initAssetFolder(Context context) {
        assetFolder = "game";
        useAssetFolder = true;
    }
    /**
     * Integer math truncates each size; with boardWidth 900 and unitSize 120: iconSize 100,
     * leaderboardSize 105, dotSize 30, settingsSize 105, buttonSize 72, shopBorderSize 360,
     * iconLargeSize 92, itemInfoSize 48, badgeSize 60, statsSize 36.
     */
    private static void computeIconSizes() {
        int w = MainActivity.boardWidth;
        iconSize = w / 9;
        leaderboardSize = (int) (w / 8.5f);
        dotSize = w / 30;
        settingsSize = (int) (iconSize * 1.05f);
        buttonSize = (int) (unitSize * 0.6);
        shopBorderSize = (int) (w * 0.4);
        iconLargeSize = (int) (unitSize * 0.77);
        itemInfoSize = (int) (unitSize * 0.4);
        badgeSize = (int) (unitSize * 0.5);
        statsSize = (int)(w*0.04);
    }
    /**
     * With boardWidth 900: iconSizeSmall 128, lettersSize 450, studioLogoSize 230, unitSize 120.
     */
    private static void computeBoardSizes() {
        int w = MainActivity.boardWidth;
        iconSizeSmall = w / 7;
        lettersSize = w / 2;
        studioLogoSize = (int) (w / 3.9f);
        unitSize = (int) (w / 7.5f);
    }
    /**
     * Lays ten letter buttons out in two rows of five, all inside 65% of the screen width.
     */
    private static void createLetterButtons(AssetManager assetManager) throws IOException{
        int buttonsSpacing = (int)(MainActivity.screenWidth * 0.65);
        int spacing = buttonsSpacing / 100;
        int bottomSpacing = buttonsSpacing / 20;
        // Five buttons and four gaps fill the width: screenWidth 1000 gives buttonsSpacing 650,
        // spacing 6, bottomSpacing 32 and letterSize (650 - 24) / 5 = 125.
        int letterSize = (buttonsSpacing - spacing * 4) / 5;
        // Two button rows plus the gap between them; 650 x 282 in the example above.
        letterButtons = Bitmap.createBitmap(buttonsSpacing, letterSize * 2 + bottomSpacing, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(letterButtons);

        String[] letters = {"Н", "А", "Й", "Д", "И", "С", "Л", "О", "В"};
        Bitmap[] buttons = new Bitmap[9];

        Bitmap base = loadBitmap(assetManager, "char_button_base.png", letterSize);

        for (int idx = 0; idx < 9; idx++) {
            String letter = letters[idx];
            // copy(..., true) yields a separate mutable bitmap for each letter, so none of the
            // nine buttons shares pixels with base or with another button.
            buttons[idx] = BitmapRenderer.drawOutlinedTextFullWidth(base.copy(base.getConfig(), true), letter, true, false);
        }

        int x = 0;
        // Each button advances x by letterSize + spacing: 0, 131, 262, 393, 524 in the example,
        // with the last one ending at 649.
        for (int idx = 0; idx < 5; idx++) {
            canvas.drawBitmap(buttons[idx], x, 0, Paints.basicPaint);
            x += letterSize + spacing;
        }

        int y = letterSize + bottomSpacing;
        x = 0;
        for (int idx = 5; idx < 9; idx++) {
            canvas.drawBitmap(buttons[idx], x, y, Paints.basicPaint);
            x += letterSize + spacing;
        }
        // The loop leaves x at the fifth slot, and button 1 is drawn there so the second row also
        // holds five buttons.
        canvas.drawBitmap(buttons[1], x, y, Paints.basicPaint);
    }
    /**
     * Scales to targetSize high, per the note on loadBitmapByWidth.
     */
    private static Bitmap loadBitmap(AssetManager assetManager, String filename, int targetSize) throws IOException {
        return BitmapRenderer.decodeScaledBitmap(assetManager, useAssetFolder, assetFolder, null, filename, targetSize, false);
    }
    /**
     * Differs from loadBitmap only in scaling to targetSize wide instead of high.
     */
    private static Bitmap loadBitmapByWidth(AssetManager assetManager, String filename, int targetSize) throws IOException {
        return BitmapRenderer.decodeScaledBitmap(assetManager, useAssetFolder, assetFolder, null, filename, targetSize, true);
    }
    public static void loadImages(MainActivity context) {
        computeIconSizes();

        AssetManager assetManager = context.getAssets();
        context.notifyHomeScreen(LocalizedStrings.resourcesLoading);

        // The first IOException is logged and skips every later load in this block, so those
        // fields keep their earlier values (null on a first run).
        try {
            settingsIcon = loadBitmap(assetManager, "settings.png", settingsSize);
            studioLogo = loadBitmap(assetManager, "eldenia.png", iconSizeSmall);

            musicIcon = loadBitmap(assetManager, "music.png", iconSize);
            soundIcon = loadBitmap(assetManager, "sound.png", iconSize);
            vibroIcon = loadBitmap(assetManager, "vibro.png", iconSize);
            keepScreenOnIcon = loadBitmap(assetManager, "keep_screen_on.png", iconSize);
            privacyPolicyIcon = loadBitmap(assetManager, "privacy_policy.png", iconSize);
            loadBitmap(assetManager, "save.png", iconSize);
            dailyHintsIcon = loadBitmap(assetManager, "daily_hints.png", iconSize);
            resetProgressIcon = loadBitmap(assetManager, "reset_progress.png", iconSize);
            flagRu = loadBitmap(assetManager, "flag_ru.png", iconSize);
            flagEn = loadBitmap(assetManager, "flag_en.png", iconSize);

            seasonBase = loadBitmap(assetManager, "season_base.png", buttonSize);
            clearIcon = loadBitmap(assetManager, "clear.png", buttonSize);
            addWordIcon = loadBitmap(assetManager, "add_word.png", buttonSize);

            dotIcon = loadBitmap(assetManager, "dot.png", dotSize);

            if ("ru".equals(LocalizedStrings.languageCode)) {
                leaderboardIcon = loadBitmap(assetManager, "leaderboard_ru.png", leaderboardSize);
                achievementsIcon = loadBitmap(assetManager, "achievements_ru.png", leaderboardSize);
                // Scaled to the achievements icon's width, so it depends on that icon being loaded
                // just before.
                playButton = loadBitmapByWidth(assetManager, "play_ru.png", achievementsIcon.getWidth());
                levelBorder1 = loadBitmap(assetManager, "level_control_border1.png", buttonSize);
                levelBorder2 = loadBitmap(assetManager, "level_control_border2.png", buttonSize);
                levelBorder3 = loadBitmap(assetManager, "level_control_border3.png", buttonSize);
            } else if ("en".equals(LocalizedStrings.languageCode)) {
                leaderboardIcon = loadBitmap(assetManager, "leaderboard_en.png", leaderboardSize);
                achievementsIcon = loadBitmap(assetManager, "achievements_en.png", leaderboardSize);
                playButton = loadBitmapByWidth(assetManager, "play_en.png", achievementsIcon.getWidth());
                levelBorder1 = loadBitmap(assetManager, "level_control_border1_en.png", buttonSize);
                levelBorder2 = loadBitmap(assetManager, "level_control_border2_en.png", buttonSize);
                levelBorder3 = loadBitmap(assetManager, "level_control_border3_en.png", buttonSize);
            }
            shopIcon = loadBitmap(assetManager, "shop.png", buttonSize);
            closeIcon = loadBitmap(assetManager, "close.png", buttonSize);
            dictionaryIcon = loadBitmap(assetManager, "dictionary.png", buttonSize);
            headerSettingsIcon = loadBitmap(assetManager, "header_settings.png", buttonSize);

            shopItemBorder = loadBitmap(assetManager, "shop_item_border.png", shopBorderSize);
            shopItemBorderSmall = loadBitmapByWidth(assetManager, "shop_item_border_small.png", shopItemBorder.getWidth());
            loadBitmap(assetManager, "levels_unlock.png", unitSize);
            itemInfoIcon = loadBitmap(assetManager, "item_info.png", itemInfoSize);
            badgeIcon = loadBitmap(assetManager, "badge.png", badgeSize);

            // These item icons are scaled by width, so they share the unitSize width whatever
            // their heights.
            noIdeas = loadBitmapByWidth(assetManager, "no_ideas.png", unitSize);
            noIdeasWithHat = loadBitmapByWidth(assetManager, "no_ideas_with_hat.png", unitSize);
            // The same file is loaded twice: by width at unitSize and by height at iconLargeSize.
            noIdeasWithHatLarge = loadBitmap(assetManager, "no_ideas_with_hat.png", iconLargeSize);
            scissors = loadBitmapByWidth(assetManager, "scissors.png", unitSize);
            scissorsWithHat = loadBitmapByWidth(assetManager, "scissors_with_hat.png", unitSize);
            scissorsWithHatLarge = loadBitmap(assetManager, "scissors_with_hat.png", iconLargeSize);

            // Multiplying before dividing keeps precision: iconLargeSize 92 with scissors 100 high
            // and scissorsWithHat 130 high gives 70, the height plain scissors take at
            // scissorsWithHatLarge's scale.
            int largeHeight = iconLargeSize * scissors.getHeight() / scissorsWithHat.getHeight();
            disableAdsIcon = loadBitmap(assetManager, "disable_ads.png", unitSize);
            disableAdsLarge = loadBitmap(assetManager, "disable_ads.png", largeHeight);
            hintsAccelerator = loadBitmapByWidth(assetManager, "hints_accelerator.png", unitSize);
            hintsAcceleratorLarge = loadBitmap(assetManager, "hints_accelerator.png", largeHeight);
            hintsAcceleratorWithHat = loadBitmapByWidth(assetManager, "hints_accelerator_with_hat.png", unitSize);
            wordStatsBase = loadBitmap(assetManager, "word_stats_base.png", statsSize);
            wordsListWithHat = loadBitmapByWidth(assetManager, "words_list_with_hat.png", unitSize);
        } catch (IOException e) {
            FirebaseHelper.logException(e);
        }
    }
    public static void initResources(MainActivity context) {
        AssetManager assetManager = context.getAssets();
        // Must come before computeTitleOffset, which reads unitSize.
        computeBoardSizes();
        computeTitleOffset(context);

        initAssetFolder(context);

        gameTypeface = Typeface.createFromAsset(assetManager, "font/GameFont.ttf");
        buttonsTypeface = Typeface.createFromAsset(assetManager, "font/ButtonsFont.ttf");

        Resources res = context.getResources();
        textColorLight = res.getColor(R.color.game_text);
        textColorDark = res.getColor(R.color.game_dark_text);
        res.getColor(R.color.game_orange_text);
        accentColor = res.getColor(R.color.accent);
        res.getColor(R.color.game_add);

        try {
            createLetterButtons(assetManager);

            studioLogoSmall = loadBitmap(assetManager, "eldenia.png", studioLogoSize);
            lettersLeft = loadBitmap(assetManager, "letters_left.png", lettersSize);
            lettersRight = loadBitmap(assetManager, "letters_right.png", lettersSize);
        } catch (IOException e) {
            FirebaseHelper.logException(e);
        }
    }
    /**
     * Example: unitSize 120 and a targetSize of 100 give diff 10, so titleOffset = 156 * 2 - 10 -
     * 100 + offsetY = 202 + offsetY; a targetSize larger than unitSize makes diff negative.
     */
    public static void computeTitleOffset(Context context) {
        int targetSize = ChangeDetector.dpToPx(40, context);
        int diff = (unitSize - targetSize) / 2;
        titleOffset = (int)(unitSize * 1.3) * 2 - diff - targetSize + MainActivity.offsetY;
    }
}
