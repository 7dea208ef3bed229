package com.eldenia.wordssearch.fillwords.localization;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldenia.wordssearch.fillwords.localization.prefs.PreferencesProvider;

import java.util.Locale;

// UI strings of the game in the current language (English or Russian)
public class LocalizedStrings {
    // Unable to determine screen size
    public static String unableScreenSize;
    // You are not signed in to your Google Play account (game services account).
    public static String notSignedIn;
    // Error signing in to your Google account. Please try again later.
    public static String signInError;
    // Permission is required to save screenshot of the game
    public static String screenshotPermission;
    // No connection with the Google Play game services
    public static String noPlayServicesConnection;
    // Some kind of problem with the Google Play game services
    public static String playServicesError;
    // Some kind of problem with the Google Play game services (status %d). %s.
    public static String playServicesStatusError;
    // Search...
    public static String searchHint;
    // send dictionary for moderation
    public static String sendDictionaryForModeration;
    // game dictionary
    public static String gameDictionary;
    // submitting my game dictionary for moderation
    public static String submittingDictionary;
    // unable to save dictionary to file for submitting for moderation
    public static String dictionarySaveError;
    // feature not implemented
    public static String featureNotImplemented;
    // Error!
    public static String errorTitle;
    // <b>Attention!</b> No access to database with user's dictionary!
    public static String databaseWarning;
    // OK
    public static String ok;
    // Cancel
    public static String cancel;
    // rate game
    public static String rateGame;
    // Another hint
    public static String anotherHint;
    // Reset
    public static String reset;
    // accelerate hints
    public static String accelerateHints;
    // Mandatory field
    public static String mandatoryField;
    // Edit word
    public static String editWord;
    // Add word
    public static String addWord;
    // Daily Hints
    public static String dailyHints;
    // %d letter word
    public static String letterWordCount;
    // disable daily hints
    public static String disableDailyHints;
    // Settings
    public static String settings;
    // SOUNDS
    public static String sounds;
    // VIBRATION
    public static String vibration;
    // DAILY\nHINTS
    public static String dailyHintsLabel;
    // PRIVACY\nPOLICY
    public static String privacyPolicy;
    // PROGRESS\nRESET
    public static String progressReset;
    // KEEP THE SCREEN\nON
    public static String keepScreenOn;
    // 100 scissors
    public static String hundredScissors;
    // You will receive 100 scissors. You can use them to cut out a word on the game board.
    public static String hundredScissorsDescription;
    // 100 hints
    public static String hundredHints;
    // You will receive 100 hints. You can use them to open the letters in the words on the game board.
    public static String hundredHintsDescription;
    // Hint accelerator
    public static String hintAccelerator;
    // The Hint Accelerator reduces the waiting time for the next hint from %d to %d seconds.
    public static String hintAcceleratorDescription;
    // Remove ads
    public static String removeAds;
    // The Ads won't be displayed after the purchase.
    public static String removeAdsDescription;
    // Starter Kit
    public static String starterKit;
    // Starter Kit includes 20 scissors and 40 hints.
    public static String starterKitDescription;
    // All in one bundle
    public static String allInOneBundle;
    // All in one bundle includes 100 scissors, 100 hints, hint accelerator, plus ads will be removed.
    public static String allInOneBundleDescription;
    // Level completed!
    public static String levelCompleted;
    // Season %d completed!
    public static String seasonCompleted;
    // MORE APPS
    public static String  moreApps;
    // sounds on
    public static String  soundsOn;
    // sounds off
    public static String  soundsOff;
    // vibration on
    public static String  vibrationOn;
    // vibration off
    public static String  vibrationOff;
    // daily hints on
    public static String  dailyHintsOn;
    // daily hints off
    public static String  dailyHintsOff;
    // Keep screen on - on
    public static String  keepScreenOnEnabled;
    // Keep screen on - off
    public static String  keepScreenOnDisabled;
    // Congratulations!
    public static String  congratulations;
    // You completed the entire game.
    public static String gameCompletedMessage;
    // Get hints
    public static String getHints;
    // Ask friends for help
    public static String askFriends;
    // Watch the video
    public static String watchVideo;
    // Recommend to friends
    public static String recommendFriends;
    // Take the survey
    public static String takeSurvey;
    // Rate game
    public static String rateGameAction;
    // Download app
    public static String downloadApp;
    // Buy hints
    public static String buyHints;
    // Text for sharing the game
    public static String shareMessage;
    // Share via
    public static String shareVia;
    // %d letter word
    public static String letterWordCountShort;
    // Choose language
    public static String chooseLanguage;
    // Do you like this game?
    public static String likeGameQuestion;
    // Help other users to understand that <b>%s</b> is an interesting game worth their attention by rating this game on Google Play.
    public static String rateGameHelp;
    // Reset progress
    public static String resetProgressTitle;
    // Warning about progress reset
    public static String resetProgressWarning;
    // question about confirmation of reset
    public static String resetProgressConfirm;
    // progress has been reset
    public static String progressResetDone;
    // Error
    public static String errorLabel;
    // unable to change orientation, it may be displayed incorrectly
    public static String orientationWarning;
    // caption string: "survey"
    public static String surveyTitle;
    // Your age
    public static String yourAge;
    // your gender
    public static String yourGender;
    // gender female
    public static String genderFemale;
    // gender male
    public static String genderMale;
    // Incorrect value
    public static String incorrectValue;
    // IDEA!
    public static String ideaTitle;
    // 100\nSCISSORS
    public static String scissorsButtonLabel;
    // 100\nHINTS
    public static String hintsButtonLabel;
    // HINT\nACCELERATOR
    public static String hintAcceleratorButtonLabel;
    // REMOVE\nADS
    public static String removeAdsButtonLabel;
    // STARTER\nBUNDLE
    public static String starterBundleButtonLabel;
    // ALL IN ONE
    public static String allInOneButtonLabel;
    // in-app purchases not available on device
    public static String iapUnavailable;
    // no internet connection
    public static String noInternet;
    // cannot connect to Google Play
    public static String playConnectFailed;
    // Google Play connection timeout
    public static String playConnectTimeout;
    // Fatal Google Play error
    public static String playFatalError;
    // No access to Google Play
    public static String playNoAccess;
    // can't export game dictionary
    public static String exportError;
    // Unable to play game sounds
    public static String soundsError;
    // resources loading...
    public static String resourcesLoading;
    // dictionary loading...
    public static String dictionaryLoading;
    // Please help me guess the remaining words!
    public static String helpGuessWords;
    // I can not take a screenshot
    public static String screenshotError;
    // The word is not in the online dictionary.
    public static String wordNotInOnlineDictionary;
    // No access to online dictionary
    public static String noOnlineDictionaryAccess;
    // Meaning of the word %s
    public static String wordMeaningFormat;
    // Search
    public static String searchTitle;
    // Add word
    public static String addWordTitle;
    // Dictionary export
    public static String dictionaryExport;
    // Dictionary import
    public static String dictionaryImport;
    // Send for moderation
    public static String sendForModerationTitle;
    //Common words
    public static String commonWords;
    //Rare words
    public static String rareWords;
    //My words
    public static String myWords;
    //Hidden words
    public static String hiddenWords;
    //Game dictionary
    public static String gameDictionaryTitle;
    //Word
    public static String wordLabel;
    //A list of all letters
    public static String alphabetLetters;
    //The extra word "%s" has already been accepted
    public static String extraWordAlreadyAccepted;
    //Extra word accepted
    public static String extraWordAccepted;
    //The game doesn't know the word "%s"
    public static String unknownWord;
    //No more hints
    public static String noMoreHints;
    //Try to make a word "%s" differently
    public static String tryDifferentWord;
    //Check word meaning in
    public static String checkWordMeaningIn;
    //English
    public static String english;
    //Russian
    public static String russian;
    //SEASON %d
    public static String seasonFormat;
    //SEASON
    public static String seasonLabel;
    //Additional words
    public static String additionalWords;
    //You have not yet found any additional words at this level.
    public static String noAdditionalWordsYet;
    //You have found %d%s:
    public static String foundWordsFormat;
    //Hint not ready yet
    public static String hintNotReady;
    //You have to guess %d %s
    public static String guessRemainingFormat;

    // Current language code ("ru" or "en")
    public static String languageCode;

    /**
     * This must run before any field is read, because every string stays null until one of the
     * loaders assigns it. Calling it again re-reads the stored choice and overwrites every field,
     * which is how a language change takes effect.
     */
    public static void init(Context context) {
        SharedPreferences preferences = PreferencesProvider.getPreferences(context);
        // languageCode keeps the raw stored value and is not normalised. If "de" were saved,
        // languageCode would stay "de" while the English strings load. Only the system-locale path
        // is guaranteed to give "ru" or "en".
        languageCode = getSavedLanguage(preferences);
        // Only an exact "ru" selects Russian. Any other value, including an unknown saved code,
        // falls back to English. languageCode is never null here, because getSavedLanguage falls
        // back to a non-null code.
        if ("ru".equals(languageCode)) {
            loadRussian();
        } else {
            loadEnglish();
        }
    }

    // Saved language, or the one derived from the system locale if none was saved
    private static String getSavedLanguage(SharedPreferences preferences) {
        // The key "f13" is shared by getSavedLanguage, isLanguageUnset and setLanguage. Renaming
        // it in one place but not the others would make a saved choice invisible. A null default
        // means nothing is stored, and only then is the system locale consulted.
        String language = preferences.getString("f13", null);
        if (language != null) {
            // A stored value is returned as-is, even if it is neither "ru" nor "en".
            return language;
        }
        return detectSystemLanguage();
    }

    /**
     * This is used only when no language has been saved.
     */
    private static String detectSystemLanguage() {
        // Locale.getLanguage returns a lowercase code, or an empty string when the locale has
        // none. It never returns null, so equals is called directly.
        String language = Locale.getDefault().getLanguage();
        // Belarusian and Ukrainian system locales are mapped to the Russian strings. Every other
        // language, including a locale with no language at all, gets English.
        if (language.equals("ru") || language.equals("be") || language.equals("uk")) {
            return "ru";
        }

        return "en";
    }

    /**
     * This is true only while no choice is stored under "f13". Unlike getSavedLanguage, it ignores
     * the system locale, so it stays true even when the locale already mapped to "ru".
     */
    public static boolean isLanguageUnset(SharedPreferences preferences) {
        String pref = preferences.getString("f13", null);
        return pref == null;
    }

    /**
     * Stores the choice with commit(), which writes synchronously; its boolean result is ignored,
     * so a failed write goes unnoticed. This does not reload the strings or languageCode. The
     * current fields keep the old language until init runs again.
     */
    public static void setLanguage(SharedPreferences preferences, String language) {
        // putString with a null value removes the key, so isLanguageUnset reports true afterwards.
        preferences.edit().putString("f13", language).commit();
    }

    /**
     * Every field must be assigned here and in loadRussian. If one loader skips a field,
     * re-running init after a language switch leaves that field holding the previous language's
     * text, or null on first load. Format strings must keep the same placeholders, in the same
     * order, as their Russian twins, because callers pass one argument list whatever the language.
     */
    private static void loadEnglish() {
        unableScreenSize = "Unable to determine screen size!";
        notSignedIn = "You are not signed in to your Google Play game account.";
        signInError = "Error signing in to your Google account. Please try again later.";
        screenshotPermission = "Permission is required to save a screenshot of the game.";
        noPlayServicesConnection = "There is no connection with the Google Play game services.";
        playServicesError = "Some kind of problem with the Google Play game services.";
        // The status number comes first and its text second. The closing "." follows the inserted
        // text, so an argument that already ends with a full stop shows two.
        playServicesStatusError = "Some kind of problem with the Google Play game services (status %d). %s.";
        searchHint = "Search...";
        sendDictionaryForModeration = "Send dictionary for moderation";
        gameDictionary = "Game dictionary";
        submittingDictionary = "Submitting my game dictionary for moderation.";
        dictionarySaveError = "Unable to save game dictionary to upload file.";
        featureNotImplemented = "Feature not implemented yet";
        errorTitle = "Error!";
        // The <b> tags are markup, so this text only shows bold when it is rendered as HTML.
        // Translations keep the tags.
        databaseWarning = "<b>Attention!</b> No access to the database with the user's dictionary! Functions for adding, deleting and editing a dictionary will not work. This may be due to <b>lack of free space</b> on the device. Try freeing up space and restarting the game.";
        ok = "OK";
        cancel = "CANCEL";
        rateGame = "Rate game";
        anotherHint = "Another hint";
        reset = "Reset";
        accelerateHints = "Accelerate hints";
        mandatoryField = "Mandatory field";
        editWord = "Edit word";
        addWord = "Add word";
        dailyHints = "Daily Hints";
        // letterWordCount and letterWordCountShort hold the same text in both languages. Changing
        // one does not change the other.
        letterWordCount = "%d letter word";
        disableDailyHints = "Disable daily hints";
        settings = "Settings";
        sounds = "SOUNDS";
        vibration = "VIBRATION";
        dailyHintsLabel = "DAILY\nHINTS";
        privacyPolicy = "PRIVACY\nPOLICY";
        progressReset = "PROGRESS\nRESET";
        keepScreenOn = "KEEP THE SCREEN\nON";
        hundredScissors = "100 scissors";
        hundredScissorsDescription = "You will receive 100 scissors. You can use them to cut out a word on the game board.";
        hundredHints = "100 hints";
        hundredHintsDescription = "You will receive 100 hints. You can use them to open the letters in the words on the game board.";
        hintAccelerator = "Hint accelerator";
        // The two %d values fill in order. The first is the current wait and the second is the
        // shorter wait. With arguments 60 and 30 the text reads "from 60 to 30 seconds".
        hintAcceleratorDescription = "The Hint Accelerator reduces the waiting time for the next hint from %d to %d seconds.";
        removeAds = "Remove ads";
        removeAdsDescription = "The Ads won't be displayed after the purchase.";
        starterKit = "Starter Kit";
        starterKitDescription = "Starter Kit includes 20 scissors and 40 hints.";
        allInOneBundle = "All in one bundle";
        allInOneBundleDescription = "All in one bundle includes 100 scissors, 100 hints, hint accelerator, plus ads will be removed.";
        levelCompleted = "Level completed!";
        seasonCompleted = "Season %d completed!";
        moreApps = "MORE APPS";
        soundsOn = "Sounds on";
        soundsOff = "Sounds off";
        vibrationOn = "Vibration on";
        vibrationOff = "Vibration off";
        dailyHintsOn = "Daily hints on";
        dailyHintsOff = "Daily hints off";
        keepScreenOnEnabled = "Keep screen on - on";
        keepScreenOnDisabled = "Keep screen on - off";
        congratulations = "Congratulations!";
        gameCompletedMessage = "You completed the entire game. I hope you enjoyed playing my creation :) I'll be glad to see your feedback on the game on Google Play, if for some reason you haven't left it there yet.";
        getHints = "Get hints";
        askFriends = "Ask friends for help";
        watchVideo = "Watch the video";
        recommendFriends = "Recommend to friends";
        takeSurvey = "Take the survey";
        // rateGameAction and rateGame hold the same text, in both languages. They are separate
        // fields, so each must be edited on its own.
        rateGameAction = "Rate game";
        downloadApp = "Download app";
        buyHints = "Buy hints";
        // The single argument is placed on its own line after the message.
        shareMessage = "Word Games by Sample Studio - the best word puzzle game! Join now! \n%s";
        shareVia = "Share via";
        letterWordCountShort = "%d letter word";
        chooseLanguage = "Choose language";
        likeGameQuestion = "Do you like this game?";
        // The inserted value is wrapped in <b> tags. It appears bold only when the text is
        // rendered as HTML, and otherwise the tags show literally.
        rateGameHelp = "Help other users to understand that <b>%s</b> is an interesting game worth their attention by rating this game on Google Play.";
        resetProgressTitle = "Reset progress";
        resetProgressWarning = "Attention! Reset progress cannot be undone! It must be used if you want to play the game again.";
        resetProgressConfirm = "You have completed the game. Do you want to reset progress to play the game again?";
        progressResetDone = "Progress has been reset";
        errorLabel = "Error";
        orientationWarning = "Can't change screen orientation. Because of this, the game may not display correctly. Check that you have automatic screen rotation enabled in the device settings, as well as in a third-party application that controls the screen orientation, if you have one installed.";
        surveyTitle = "Survey";
        yourAge = "Your age";
        yourGender = "Your gender";
        genderFemale = "female";
        genderMale = "male";
        incorrectValue = "Incorrect value";
        ideaTitle = "IDEA!";
        // Each shop button label spans three lines. The text is followed by a line holding a
        // single space, and allInOneButtonLabel instead starts with two such lines. Translations
        // keep this padding so every label has the same line count.
        scissorsButtonLabel = "100\nSCISSORS\n ";
        hintsButtonLabel = "100\nHINTS\n ";
        hintAcceleratorButtonLabel = "HINT\nACCELERATOR\n ";
        removeAdsButtonLabel = "REMOVE\nADS\n ";
        starterBundleButtonLabel = "STARTER\nBUNDLE\n ";
        allInOneButtonLabel = " \n \nALL IN ONE";
        iapUnavailable = "In-app purchases are not available on the device";
        noInternet = "No internet connection";
        playConnectFailed = "Can't connect to Google Play";
        playConnectTimeout = "Google Play connection timeout";
        playFatalError = "Fatal Google Play error";
        playNoAccess = "No access to Google Play. Check your internet connection and restart the game.";
        exportError = "An error occurred while exporting the game dictionary.";
        soundsError = "Unable to play game sounds";
        resourcesLoading = "resources loading...";
        dictionaryLoading = "dictionary loading...";
        helpGuessWords = "Please help me guess the remaining words!";
        screenshotError = "I can not take a screenshot";
        wordNotInOnlineDictionary = "The word is not in the online dictionary.";
        noOnlineDictionaryAccess = "No access to online dictionary. Check internet connection.";
        wordMeaningFormat = "Meaning of the word %s";
        searchTitle = "Search";
        addWordTitle = "Add word";
        dictionaryExport = "Dictionary export";
        dictionaryImport = "Dictionary import";
        sendForModerationTitle = "Send for moderation";
        commonWords = "Common words";
        rareWords = "Rare words";
        myWords = "My words";
        hiddenWords = "Hidden words";
        gameDictionaryTitle = "Game dictionary";
        wordLabel = "Word";
        // Lowercase letters come first, then uppercase, for the current language only: 26 + 26 =
        // 52 characters here. The Russian set includes ё and Ё, which gives 33 + 33 = 66.
        alphabetLetters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        extraWordAlreadyAccepted = "The extra word \"%s\" has already been accepted";
        extraWordAccepted = "Extra word accepted";
        unknownWord = "The game doesn't know the word \"%s\"";
        noMoreHints = "No more hints";
        tryDifferentWord = "Try to make a word \"%s\" differently";
        checkWordMeaningIn = "Check word meaning in";
        english = "English";
        russian = "Russian";
        seasonFormat = "SEASON %d";
        seasonLabel = "SEASON";
        additionalWords = "Additional words";
        noAdditionalWordsYet = "You have not yet found any additional words at this level.";
        // The number and the second argument are joined with no space. With 3 and "x" the output
        // would be "You have found 3x:". Any separator has to come with the argument.
        // guessRemainingFormat below puts a space between them instead.
        foundWordsFormat = "You have found %d%s:";
        hintNotReady = "Hint not ready yet";
        guessRemainingFormat = "You have to guess %d %s";
    }

    /**
     * This mirrors loadEnglish field for field, and every field assigned there must be assigned
     * here too. Placeholders keep the English order. For example, hintAcceleratorDescription still
     * takes the longer wait first, then the shorter one.
     */
    private static void loadRussian() {
        unableScreenSize = "Невозможно определить размера экрана!";
        notSignedIn = "Не выполнен вход в игровой Google Play аккаунт.";
        signInError = "Ошибка при входе в Google аккаунт. Повторите попытку позже.";
        screenshotPermission = "Необходимо разрешение, чтобы сохранить скриншот игры.";
        noPlayServicesConnection = "Нет связи с игровыми сервисами Google Play.";
        playServicesError = "Какая-то проблема с игровыми сервисами Google Play.";
        playServicesStatusError = "Какая-то проблема с игровыми сервисами Google Play (статус %d). %s.";
        searchHint = "Поиск...";
        sendDictionaryForModeration = "Отправить словарь на модерацию";
        gameDictionary = "Словарь игры";
        submittingDictionary = "Отправляю свой словарь игры на модерацию.";
        dictionarySaveError = "Не могу сохранить словарь игры в файл для отправки.";
        featureNotImplemented = "Функция пока не реализована";
        errorTitle = "Ошибка!";
        // The <b> tags must stay in place, just as in the English text, because the same HTML
        // rendering applies.
        databaseWarning = "<b>Внимание!</b> Нет доступа к базе данных со словарём пользователя! Функции добавления, удаления и редактирования словаря работать не будут. Это может быть связано с <b>недостатком свободного места</b> на устройстве. Попробуйте освободить место и перезапустить игру.";
        ok = "ОК";
        cancel = "ОТМЕНА";
        rateGame = "Оценить игру";
        anotherHint = "Еще подсказка";
        reset = "Сброс";
        accelerateHints = "Ускорить подсказки";
        mandatoryField = "Обязательно к заполнению";
        editWord = "Редактировать слово";
        addWord = "Добавить слово";
        dailyHints = "Ежедневные подсказки";
        letterWordCount = "Слово из %d букв";
        disableDailyHints = "Отключить ежедневные подсказки";
        settings = "Настройки";
        sounds = "ЗВУКИ";
        vibration = "ВИБРО";
        dailyHintsLabel = "ЕЖЕДНЕВНЫЕ\nПОДСКАЗКИ";
        privacyPolicy = "ПОЛИТИКА\nКОНФИДЕН-ТИ";
        progressReset = "СБРОС\nПРОГРЕССА";
        keepScreenOn = "ДЕРЖАТЬ ЭКРАН\nВКЛЮЧЁННЫМ";
        hundredScissors = "100 ножниц";
        hundredScissorsDescription = "Вы получите 100 ножниц, за которые можно будет вырезать слово на поле.";
        hundredHints = "100 подсказок";
        hundredHintsDescription = "Вы получите 100 подсказок, за которые можно будет открыть буквы в словах.";
        hintAccelerator = "Ускоритель подсказок";
        hintAcceleratorDescription = "Ускоритель подсказок уменьшает время ожидания очередной подсказки с %d до %d секунд.";
        removeAds = "Отключить рекламу";
        removeAdsDescription = "Реклама будет отключена навсегда";
        starterKit = "Комплект новичка";
        starterKitDescription = "Комплект новичка дает 20 ножниц и 40 подсказок.";
        allInOneBundle = "Комплект максимальный";
        allInOneBundleDescription = "Комплект максимальный дает 100 ножниц, 100 подсказок, ускоритель подсказок, а также отключение рекламы.";
        levelCompleted = "Уровень пройден!";
        seasonCompleted = "Сезон %d пройден!";
        moreApps = "MORE APPS";
        soundsOn = "Звуки включены";
        soundsOff = "Звуки выключены";
        vibrationOn = "Вибрация включена";
        vibrationOff = "Вибрация выключена";
        dailyHintsOn = "Ежедневные подсказки включены";
        dailyHintsOff = "Ежедневные подсказки выключены";
        keepScreenOnEnabled = "Держать экран включённым - включено";
        keepScreenOnDisabled = "Держать экран включённым - выключено";
        congratulations = "Поздравляю!";
        // Unlike the English text, this contains a <br/> tag and an extra paragraph. It only
        // breaks into lines when rendered as HTML.
        gameCompletedMessage = "Вы прошли игру целиком. Не многие могут похвастаться таким достижением! Надеюсь Вам понравилось играть в мое творение :) Буду рад увидеть Ваш отзыв о игре в Google Play, если Вы по какой-то причине еще его там не оставили.<br/>Также теперь Вам доступен бесконечный режим (∞) с возможностью выбора основного слова.";
        getHints = "Получить подсказки";
        askFriends = "Попросить друзей помочь";
        watchVideo = "Посмотреть видео";
        recommendFriends = "Посоветовать друзьям";
        takeSurvey = "Пройти опрос";
        rateGameAction = "Оценить игру";
        downloadApp = "Скачать приложение";
        buyHints = "Купить подсказки";
        shareMessage = "Слова из Слова - лучшая головоломка на составление слов! Присоединяйтесь! \n%s";
        shareVia = "Поделиться через";
        letterWordCountShort = "Слово из %d букв";
        chooseLanguage = "Выберите язык";
        likeGameQuestion = "Понравилась игра?";
        rateGameHelp = "Помогите другим пользователям понять, что <b>%s</b> - это интересная игра, стоящая их внимания, оценив игру в Google Play.";
        resetProgressTitle = "Сброс прогресса";
        resetProgressWarning = "Внимание! Сброс прогресса невозможно отменить! Его нужно использовать, если вы хотите пройти игру заново.";
        resetProgressConfirm = "Вы прошли игру. Хотите сбросить прогресс чтобы пройти игру заново?";
        progressResetDone = "Прогресс сброшен";
        errorLabel = "Ошибка";
        orientationWarning = "Не возможно изменить ориентацию экрана. Из-за этого игра может отображаться не корректно. Проверьте что у вас включен автоматический поворот экрана в настройках устройства, а также в стороннем приложении, управляющем ориентацией экрана, если такое у вас установлено.";
        surveyTitle = "Опрос";
        yourAge = "Ваш возраст";
        yourGender = "Ваш пол";
        genderFemale = "женщина";
        genderMale = "мужчина";
        incorrectValue = "Некорректное значение";
        ideaTitle = "ИДЕЯ!";
        scissorsButtonLabel = "100\nНОЖНИЦ\n ";
        hintsButtonLabel = "100\nПОДСКАЗОК\n ";
        hintAcceleratorButtonLabel = "УСКОРИТЕЛЬ\nПОДСКАЗОК\n ";
        removeAdsButtonLabel = "ОТКЛЮЧИТЬ\nРЕКЛАМУ\n ";
        starterBundleButtonLabel = "КОМПЛЕКТ\nНОВИЧКА\n ";
        // This keeps the two leading space-only lines, so it lines up with the other three-line
        // labels.
        allInOneButtonLabel = " \n \nВСЕ В ОДНОМ";
        iapUnavailable = "Внутренние покупки не доступны на устройстве";
        noInternet = "Отсутствует интернет соединение";
        playConnectFailed = "Отсутствует соединение с Google Play";
        playConnectTimeout = "Таймаут соединения с Google Play";
        playFatalError = "Фатальная ошибка Google Play";
        playNoAccess = "Нет доступа к Google Play. Проверьте наличие интернет-соединения и перезапустите игру.";
        exportError = "При экспорте словаря игры возникла ошибка.";
        soundsError = "Невозможно воспроизвести игровые звуки";
        resourcesLoading = "загрузка ресурсов...";
        dictionaryLoading = "загрузка словаря...";
        helpGuessWords = "Пожалуйста, помогите мне угадать оставшиеся слова!";
        screenshotError = "Не могу сделать скриншот экрана";
        wordNotInOnlineDictionary = "Слово отсутствует в онлайн-словаре.";
        noOnlineDictionaryAccess = "Нет доступа к онлайн-словарю. Проверьте интернет соединение.";
        wordMeaningFormat = "Значение слова %s";
        searchTitle = "Поиск";
        addWordTitle = "Добавить слово";
        dictionaryExport = "Экспорт словаря";
        dictionaryImport = "Импорт словаря";
        sendForModerationTitle = "Отправить на модерацию";
        commonWords = "Обычные слова";
        rareWords = "Редкие слова";
        myWords = "Мои слова";
        hiddenWords = "Скрытые слова";
        gameDictionaryTitle = "Словарь игры";
        wordLabel = "Слово";
        // This set of 66 characters includes ё and Ё next to е and Е. Code that matches letters
        // against it therefore treats them as distinct.
        alphabetLetters = "абвгдеёжзийклмнопрстуфхцчшщъыьэюяАБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ";
        extraWordAlreadyAccepted = "Дополнительное слово \"%s\" уже засчитано";
        extraWordAccepted = "Дополнительное слово засчитано";
        unknownWord = "Игра не знает слова \"%s\"";
        noMoreHints = "Все подсказки закончились";
        tryDifferentWord = "Попробуйте составить слово \"%s\" по-другому";
        checkWordMeaningIn = "Проверить значение слова в";
        english = "Английский";
        russian = "Русский";
        seasonFormat = "СЕЗОН %d";
        seasonLabel = "СЕЗОН";
        additionalWords = "Дополнительные слова";
        noAdditionalWordsYet = "Вы пока не нашли ни одного дополнительного слова на даннном уровне.";
        // As in English, no space separates the count from the second argument.
        foundWordsFormat = "Вы нашли %d%s:";
        hintNotReady = "Подсказка еще не готова";
        // Here the count and the second argument are separated by one space. With 2 and "y" the
        // output reads "Осталось угадать 2 y".
        guessRemainingFormat = "Осталось угадать %d %s";
    }
}
