/*
 * Builds a camera settings form from the shared Settings object and writes the edited values back
 * when the user leaves. The constructor creates one editor item per setting, seeds each from
 * Settings, and appends it to the inherited items list in display order. Items are skipped when
 * their FeatureFlags switch or Settings switch is off. onBack later reads every field back,
 * guarded by the same switches, so fields that were never shown or never created are left alone.
 * After writing, it saves and applies Settings, pushes full-screen and exposure-lock state to the
 * host, and returns to the previous screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class CameraSettingsForm extends FormScreen {
    /**
     * Kept so refreshScreen can switch back to returnScreen; when null, that switch is skipped but
     * full-screen mode is still set.
     */
    private Display display;

    // Camera controls
    private ValueItem qualityItem;
    private ValueItem sharpnessItem;
    private ValueItem contrastItem;
    private ValueItem saturationItem;
    private ValueItem exposureItem;
    private ValueItem whiteBalanceItem;
    private ValueItem isoItem;
    private ValueItem focusItem;
    private ValueItem zoomItem;
    private ValueItem stabilizationItem;
    private ChoiceGroup modeChoice;
    private ChoiceGroup formatChoice;
    private ValueItem widthItem;
    private ValueItem heightItem;
    private ValueItem brightnessItem;
    private ValueItem noiseItem;
    private ValueItem sceneItem;
    private ValueItem meteringItem;
    private ValueItem redGainItem;
    private ValueItem greenGainItem;
    private ValueItem blueGainItem;
    private ValueItem hueItem;
    private ValueItem tintItem;
    private ValueItem shutterItem;
    private ValueItem apertureItem;
    private ValueItem flipItem;
    private ValueItem rotationItem;
    private NumberField frameCountField;
    private NumberField burstField;
    private ValueItem soundItem;
    private ValueItem timerItem;
    private NumberField redLevelField;
    private NumberField greenLevelField;
    private ValueItem geoTagItem;
    private ValueItem histogramItem;
    private ValueItem previewItem;
    private ValueItem fullScreenItem;
    private ValueItem iconItem;
    private ValueItem gridItem;
    private ValueItem levelItem;
    private ValueItem filterItem;
    private ValueItem exposureLockItem;
    private ValueItem macroItem;
    private NumberField offsetField;
    private ChoiceGroup fileNameChoice;
    private ChoiceGroup localeChoice;
    private ChoiceGroup qualityChoice;
    private NumberField bitrateField;
    private ValueItem languageItem;
    private ChoiceGroup sizeChoice;
    private ValueItem resolutionItem;
    private ValueItem mirrorItem;
    private ValueItem zoomStepItem;

    /**
     * Rows loaded from /lang/res.txt, matched by index: column 0 holds locale codes and column 2
     * the labels shown. Its size also decides whether localeChoice exists at all.
     */
    private Vector[] localeTable;
    /**
     * The same flags gate both adding an item in the constructor and reading it back in onBack, so
     * they must not change in between; for example, rgbGainSupported turning true later would make
     * onBack read a null redGainItem.
     */
    public FeatureFlags features = FeatureFlags.get();
    public Settings settings;

    /**
     * Items are appended in display order, so moving a block here moves its row on screen.
     * previous becomes returnScreen, the screen refreshScreen shows when the form is left.
     */
    public CameraSettingsForm(Display display, Displayable previous) {
        super(display, previous, Strings.cameraSettingsTitle);
        this.display = display;
        settings = Settings.get();

        // General section
        super.items.addElement(new LabelItem(Strings.generalHeader, true));

        qualityItem = new ValueItem(Strings.qualityLabel, settings.quality);
        super.items.addElement(qualityItem);

        sharpnessItem = new ValueItem(Strings.sharpnessLabel, settings.sharpness);
        super.items.addElement(sharpnessItem);

        contrastItem = new ValueItem(Strings.contrastLabel, settings.contrast);
        super.items.addElement(contrastItem);

        saturationItem = new ValueItem(Strings.saturationLabel, settings.saturation);
        super.items.addElement(saturationItem);

        exposureItem = new ValueItem(Strings.exposureLabel, settings.exposure);
        super.items.addElement(exposureItem);

        whiteBalanceItem = new ValueItem(Strings.whiteBalanceLabel, settings.whiteBalance);
        super.items.addElement(whiteBalanceItem);

        isoItem = new ValueItem(Strings.isoLabel, settings.iso);
        super.items.addElement(isoItem);

        focusItem = new ValueItem(Strings.focusLabel, settings.focus);
        super.items.addElement(focusItem);

        zoomItem = new ValueItem(Strings.zoomLabel, settings.zoom);
        super.items.addElement(zoomItem);

        // Always created but only shown when supported; onBack checks the same flag before reading
        // it, so on an unsupported device the stored stabilization value is kept.
        stabilizationItem = new ValueItem(Strings.stabilizationLabel, settings.stabilization);
        if (features.stabilizationSupported) {
            super.items.addElement(stabilizationItem);
        }

        super.items.addElement(new Spacer(10));

        // Four options, selected by index, so settings.mode is read as a value from 0 to 3 and
        // onBack stores selectedIndex in the same form.
        modeChoice = new ChoiceGroup(display, Strings.modeLabel);
        modeChoice.addOption(Strings.modeOption1);
        modeChoice.addOption(Strings.modeOption2);
        modeChoice.addOption(Strings.modeOption3);
        modeChoice.addOption(Strings.modeOption4);
        modeChoice.select(settings.mode);
        super.items.addElement(modeChoice);

        super.items.addElement(new Spacer(10));

        formatChoice = new ChoiceGroup(display, Strings.formatLabel);
        formatChoice.addOption(Strings.formatOption1);
        formatChoice.addOption(Strings.formatOption2);
        formatChoice.addOption(Strings.formatOption3);
        // Only three options exist, so stored values above 2 select the last one; a stored 4
        // selects index 2, and onBack will then save 2.
        formatChoice.select(settings.format > 2 ? 2 : settings.format);
        super.items.addElement(formatChoice);

        // RGB gain section (conditional)
        if (features.rgbGainSupported) {
            super.items.addElement(new Spacer(10));
            super.items.addElement(new LabelItem(Strings.rgbHeader, true));

            redGainItem = new ValueItem(Strings.redGainLabel, settings.redGain);
            super.items.addElement(redGainItem);

            greenGainItem = new ValueItem(Strings.greenGainLabel, settings.greenGain);
            super.items.addElement(greenGainItem);

            blueGainItem = new ValueItem(Strings.blueGainLabel, settings.blueGain);
            super.items.addElement(blueGainItem);
        }

        // Resolution section
        super.items.addElement(new Spacer(10));
        super.items.addElement(new LabelItem(Strings.resolutionHeader, true));

        widthItem = new ValueItem(Strings.widthLabel, settings.width);
        super.items.addElement(widthItem);

        heightItem = new ValueItem(Strings.heightLabel, settings.height);
        super.items.addElement(heightItem);

        brightnessItem = new ValueItem(Strings.brightnessLabel, settings.brightness);
        super.items.addElement(brightnessItem);

        noiseItem = new ValueItem(Strings.noiseLabel, settings.noise);
        super.items.addElement(noiseItem);

        sceneItem = new ValueItem(Strings.sceneLabel, settings.scene);
        super.items.addElement(sceneItem);

        meteringItem = new ValueItem(Strings.meteringLabel, settings.metering);
        super.items.addElement(meteringItem);

        hueItem = new ValueItem(Strings.hueLabel, settings.hue);
        super.items.addElement(hueItem);

        tintItem = new ValueItem(Strings.tintLabel, settings.tint);
        super.items.addElement(tintItem);

        shutterItem = new ValueItem(Strings.shutterLabel, settings.shutter);
        super.items.addElement(shutterItem);

        rotationItem = new ValueItem(Strings.rotationLabel, settings.rotation);
        super.items.addElement(rotationItem);

        flipItem = new ValueItem(Strings.flipLabel, settings.flip);
        super.items.addElement(flipItem);

        mirrorItem = new ValueItem(Strings.mirrorLabel, settings.mirror);
        super.items.addElement(mirrorItem);

        apertureItem = new ValueItem(Strings.apertureLabel, settings.aperture);
        super.items.addElement(apertureItem);

        // The current value is handed over as text; onBack turns the field's text back into an int
        // with Integer.parseInt.
        frameCountField = new NumberField(display, Strings.frameCountTitle, Integer.toString(settings.frameCount), 3, 1000);
        super.items.addElement(frameCountField);

        super.items.addElement(new Spacer(10));

        burstField = new NumberField(display, Strings.burstTitle, Integer.toString(settings.burst), 200, 1000);
        super.items.addElement(burstField);

        // Sound section
        super.items.addElement(new Spacer(10));
        super.items.addElement(new LabelItem(Strings.soundHeader, true));

        soundItem = new ValueItem(Strings.soundLabel, settings.sound);
        super.items.addElement(soundItem);

        timerItem = new ValueItem(Strings.timerLabel, settings.timer);
        super.items.addElement(timerItem);

        // Level section
        super.items.addElement(new Spacer(10));
        super.items.addElement(new LabelItem(Strings.levelHeader, true));

        redLevelField = new NumberField(display, Strings.redLevelLabel, Integer.toString(settings.redLevel), 1, 100);
        super.items.addElement(redLevelField);

        greenLevelField = new NumberField(display, Strings.greenLevelLabel, Integer.toString(settings.greenLevel), 1, 60);
        super.items.addElement(greenLevelField);

        super.items.addElement(new Spacer(10));
        super.items.addElement(new LabelItem(Strings.lensHeader, true));

        // onBack copies the result into lastFullScreen and uses it for setFullScreenMode on both
        // the host and the return screen.
        fullScreenItem = new ValueItem(Strings.fullScreenLabel, settings.fullScreen);
        super.items.addElement(fullScreenItem);

        iconItem = new ValueItem(Strings.iconLabel, settings.icon);
        super.items.addElement(iconItem);

        gridItem = new ValueItem(Strings.gridLabel, settings.grid);
        super.items.addElement(gridItem);

        levelItem = new ValueItem(Strings.levelLabel, settings.level);
        super.items.addElement(levelItem);

        zoomStepItem = new ValueItem(Strings.zoomStepLabel, settings.zoomStep);
        // Visibility comes from a stored setting rather than a feature flag; onBack tests
        // zoomStepVisible again, so it has to equal 1 at both times for the edited value to be
        // kept.
        if (settings.zoomStepVisible == 1) {
            super.items.addElement(zoomStepItem);
        }

        filterItem = new ValueItem(Strings.filterLabel, settings.filter);
        if (features.filterSupported) {
            super.items.addElement(filterItem);
        }

        exposureLockItem = new ValueItem(Strings.exposureLockLabel, settings.exposureLock);
        super.items.addElement(exposureLockItem);

        geoTagItem = new ValueItem(Strings.geoTagLabel, settings.geoTag);
        if (features.geoTagSupported) {
            super.items.addElement(geoTagItem);
        }

        histogramItem = new ValueItem(Strings.histogramLabel, settings.histogram);
        if (features.histogramSupported) {
            super.items.addElement(histogramItem);
        }

        previewItem = new ValueItem(Strings.previewLabel, settings.preview);
        if (features.previewSupported) {
            super.items.addElement(previewItem);
        }

        // macroItem is only created here, so it is null while macroEnabled is false; onBack tests
        // the same field before reading it.
        if (settings.macroEnabled) {
            macroItem = new ValueItem(Strings.macroLabel, settings.macro);
            super.items.addElement(macroItem);
        }

        // Offset section
        super.items.addElement(new Spacer(10));
        super.items.addElement(new LabelItem(Strings.offsetHeader, true));

        // The offset may be negative; onBack parses the text with Integer.parseInt, so "-3" comes
        // back as -3.
        offsetField = new NumberField(display, Strings.offsetLabel, Integer.toString(settings.offset), -12, 12);
        super.items.addElement(offsetField);

        super.items.addElement(new Spacer(10));

        fileNameChoice = new ChoiceGroup(display, Strings.fileNameLabel);
        fileNameChoice.addOption(Strings.fileNameOption1);
        fileNameChoice.addOption(Strings.fileNameOption2);
        fileNameChoice.select(settings.fileNameIndex);
        super.items.addElement(fileNameChoice);

        super.items.addElement(new Spacer(10));

        sizeChoice = new ChoiceGroup(display, Strings.sizeLabel);
        // Each option joins two size strings with " : ". settings.sizeIndex stores the position
        // among these seven lines, so reordering them changes the meaning of saved values.
        sizeChoice.addOption(Strings.sizeSmall + " : " + Strings.sizeSmall);
        sizeChoice.addOption(Strings.sizeMedium + " : " + Strings.sizeSmall);
        sizeChoice.addOption(Strings.sizeMedium + " : " + Strings.sizeLarge);
        sizeChoice.addOption(Strings.sizeSmall + " : " + Strings.sizeLarge);
        sizeChoice.addOption(Strings.sizeLarge + " : " + Strings.sizeSmall);
        sizeChoice.addOption(Strings.sizeLarge + " : " + Strings.sizeMedium);
        sizeChoice.addOption(Strings.sizeSmall + " : " + Strings.sizeMedium);
        sizeChoice.select(settings.sizeIndex);
        super.items.addElement(sizeChoice);

        resolutionItem = new ValueItem(Strings.resolutionLabel, settings.resolution);
        super.items.addElement(resolutionItem);

        super.items.addElement(new Spacer(10));

        qualityChoice = new ChoiceGroup(display, Strings.qualityChoiceLabel);
        qualityChoice.addOption(Strings.qualityOption1);
        qualityChoice.addOption(Strings.qualityOption2);
        qualityChoice.addOption(Strings.qualityOption3);
        qualityChoice.addOption(Strings.qualityOption4);
        qualityChoice.select(settings.qualityIndex);
        super.items.addElement(qualityChoice);

        bitrateField = new NumberField(display, Strings.bitrateLabel, Integer.toString(settings.bitrate), 1, 60);
        super.items.addElement(bitrateField);

        languageItem = new ValueItem(Strings.languageLabel, settings.language);
        super.items.addElement(languageItem);

        localeTable = new ResourceLoader().load("/lang/res.txt", 3);
        // With only one row there is nothing to choose, so the chooser is left out and
        // localeChoice stays null; onBack repeats this size test before reading it.
        if (localeTable[0].size() > 1) {
            super.items.addElement(new Spacer(10));
            localeChoice = new ChoiceGroup(display, Strings.localeChoiceLabel);
            String localeCode;
            String systemLocale;
            // With no stored locale, the first two letters of the platform property
            // microedition.locale are used, lower-cased: "en-US" gives "en". If both are null, no
            // option is selected here.
            if ((localeCode = settings.locale) == null && (systemLocale = System.getProperty("microedition.locale")) != null) {
                localeCode = systemLocale.substring(0, 2).toLowerCase();
            }
            // Adds every label from column 2 and selects the row whose code in column 0 equals
            // localeCode.
            for (int i = 0; i < localeTable[0].size(); i++) {
                String label = (String) localeTable[2].elementAt(i);
                String code = (String) localeTable[0].elementAt(i);
                localeChoice.addOption(label);
                if (localeCode != null && localeCode.equals(code)) {
                    localeChoice.select(i);
                }
            }
            super.items.addElement(localeChoice);
        }

        autoScroll = false;
        attach(this.display);
        returnScreen = previous;
    }

    /**
     * Copies every editor back into settings, then persists and applies them. The fields are
     * written first, save runs before apply, and the StateTracker comparison comes after both. A
     * NumberField holding non-numeric text makes Integer.parseInt throw, which ends the method
     * part-way with some fields already changed and nothing saved.
     */
    public final void onBack() {
        settings.quality = qualityItem.value;
        settings.sharpness = sharpnessItem.value;
        settings.contrast = contrastItem.value;
        settings.saturation = saturationItem.value;
        settings.exposure = exposureItem.value;
        settings.whiteBalance = whiteBalanceItem.value;
        settings.iso = isoItem.value;
        settings.focus = focusItem.value;
        settings.zoom = zoomItem.value;

        // Same guard as in the constructor, so a hidden item never overwrites the stored value.
        if (features.stabilizationSupported) {
            settings.stabilization = stabilizationItem.value;
        }

        settings.mode = modeChoice.selectedIndex;
        settings.format = formatChoice.selectedIndex;
        settings.width = widthItem.value;
        settings.height = heightItem.value;
        settings.brightness = brightnessItem.value;
        settings.noise = noiseItem.value;
        settings.scene = sceneItem.value;
        settings.metering = meteringItem.value;

        // The gain items are null without RGB support; this guard keeps them from being read.
        if (features.rgbGainSupported) {
            settings.redGain = redGainItem.value;
            settings.greenGain = greenGainItem.value;
            settings.blueGain = blueGainItem.value;
        }

        settings.hue = hueItem.value;
        settings.tint = tintItem.value;
        // lastTint, and below lastResolution, lastFullScreen, lastIcon and lastFilter, receive a
        // copy of the value just stored in settings.
        lastTint = settings.tint;
        settings.shutter = shutterItem.value;
        settings.rotation = rotationItem.value;
        settings.flip = flipItem.value;
        settings.mirror = mirrorItem.value;
        settings.aperture = apertureItem.value;

        settings.sound = soundItem.value;
        settings.timer = timerItem.value;
        settings.redLevel = Integer.parseInt(redLevelField.getValue());
        settings.greenLevel = Integer.parseInt(greenLevelField.getValue());

        if (features.geoTagSupported) {
            settings.geoTag = geoTagItem.value;
        }
        if (features.histogramSupported) {
            settings.histogram = histogramItem.value;
        }
        if (features.previewSupported) {
            settings.preview = previewItem.value;
        }

        // Each assignment stores into settings first and then copies that same value into the
        // matching last field.
        lastResolution = (settings.resolution = resolutionItem.value);
        lastFullScreen = (settings.fullScreen = fullScreenItem.value);
        lastIcon       = (settings.icon       = iconItem.value);

        settings.grid = gridItem.value;
        settings.level = levelItem.value;

        if (settings.zoomStepVisible == 1) {
            settings.zoomStep = zoomStepItem.value;
        }
        if (features.filterSupported) {
            settings.filter = (lastFilter = filterItem.value);
        }

        settings.exposureLock = exposureLockItem.value;

        if (settings.macroEnabled) {
            settings.macro = macroItem.value;
        }

        settings.offset = Integer.parseInt(offsetField.getValue());
        settings.fileNameIndex = fileNameChoice.selectedIndex;

        // Converts the chosen row index back to its code from column 0, so settings.locale
        // receives a code rather than a label.
        if (localeTable[0].size() > 1) {
            settings.locale = (String) localeTable[0].elementAt(localeChoice.selectedIndex);
        }

        settings.language = languageItem.value;
        settings.bitrate = Integer.parseInt(bitrateField.getValue());
        settings.qualityIndex = qualityChoice.selectedIndex;
        settings.burst = Integer.parseInt(burstField.getValue());
        settings.frameCount = Integer.parseInt(frameCountField.getValue());

        // notifySize runs only when the selection actually changed; picking the same entry again
        // does nothing.
        if (settings.sizeIndex != sizeChoice.selectedIndex) {
            settings.sizeIndex = sizeChoice.selectedIndex;
            notifySize(settings.sizeIndex);
        }

        // Host state is set from the values just written.
        features.host.setExposureLock(settings.exposureLock);
        features.host.setFullScreenMode(settings.fullScreen);

        // The pending-refresh flag is cleared before save and apply run.
        settings.refreshPending = false;
        settings.save();
        settings.apply();

        // Takes a snapshot, resets StateTracker and takes another; only if the two strings differ
        // is event -100 posted to the host.
        String before = StateTracker.snapshot();
        StateTracker.reset();
        if (!before.equals(StateTracker.snapshot())) {
            features.host.post(-100, null);
        }

        // The host refreshes before this form hands the display back.
        features.host.refresh();
        refreshScreen();
    }

    /**
     * Returns to the screen given as previous and applies the saved full-screen flag to it.
     * returnScreen must be a Canvas or the cast throws ClassCastException, and a null display
     * skips navigation but still sets the mode.
     */
    public final void refreshScreen() {
        if (display != null) {
            display.setCurrent(this.returnScreen);
        }
        ((Canvas) this.returnScreen).setFullScreenMode(settings.fullScreen);
    }
}
