/*
 * Builds the mood picker and keeps it in step with two shared fields: moodCount and selectedIndex.
 * The parts are a row of mood icons with an add-mood button, a slider row and a count label. The
 * slider handler, an icon tap and setup each set these fields and then call refresh. refresh
 * rebuilds the slider and icon row, relabels the open and save buttons, and may show a one-time
 * hint. openMoodSearch opens the specific-mood editor. On first use it also shows a wheel pop-up,
 * whose Got it! button stores whether the mood wheel should open automatically.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class MoodPanel {

	ArrayList<ColorEntry> moods;
	b.a.w.q moodRow, actionRow;
	b.a.w.g0 countLabel;
	AppController context;
	int seenSpecificPopUp, seenWheelPopUp;
	MoodEntryScreen parentScreen;
	ArrayList<HabitRecord> moodItems, subtitleItems;
	int moodCount = 0;
	int selectedIndex = -1;
	b.a.w.f mainButton = new b.a.w.f();
	b.a.w.f saveButton = new b.a.w.f();
	int rowSize = 10;
	boolean showSlider = false;
	boolean readOnly = false;
	boolean hasSaved = false;
	ChartEntry parentEditor;

	public MoodPanel(AppController context, ArrayList<ColorEntry> allMoods, b.a.w.f moodOpenButton, b.a.w.f saveButton, boolean showSlider, ChartEntry parent) {
		parentEditor = parent;
		// The moodCount field still holds its initial 0 here, so a panel made through this
		// constructor always starts with no mood chosen.
		int moodCount = this.moodCount;
		// parentEditor is assigned before setup because setup ends in refresh, and refresh
		// branches on parentEditor.
		setup(context, moodCount, allMoods, moodOpenButton, saveButton, showSlider);
	}

	private b.a.w.u0 buildSlider() {
		int color = getColorIndex();

		b.a.w.u0 slider = new b.a.w.u0();
		slider.Z6(true);
		slider.K0().N0(color);
		slider.d7(0);
		slider.c7(10);

		//create slider appearance:
		b.a.w.n blank = new b.a.w.q();
		blank.K0().z0(color);
		blank.K0().F0(255);
		blank.H5(context.screenWidth / 13);
		blank.W4((int) (context.screenHeight / 70.0));

		// fgimage is taken from blank while blank still has the mood colour; blank is then
		// recoloured and taken again as bgimage, so the order of these calls decides which image
		// gets which colour.
		b.a.w.b0 fgimage = blank.R5();

		ColorTheme c = context.themes;
		int backgroundColor = c.lightBackground;
		// A read-only panel uses highlightColor instead of lightBackground.
		if (readOnly) {
			backgroundColor = c.highlightColor;
		}

		blank.K0().z0(backgroundColor);
		b.a.w.b0 bgimage = blank.R5();

		//set slider Images
		styleButton(slider.T6(), bgimage);
		styleButton(slider.U6(), bgimage);
		styleButton(slider.V6(), fgimage);
		styleButton(slider.W6(), fgimage);
		slider.j5(new b.a.w.g1.b_2(fgimage.G() * 10, fgimage.x()));

		// The slider is created holding the current moodCount, so each rebuild from refresh shows
		// the latest value.
		slider.e7(moodCount);
		slider.O6(PickerListener.create(this, slider));

		return slider;
	}

	/**
	 * Maps moodCount to a mood colour in steps of two: 0 to 2 gives entry 0, 3 to 4 entry 1, 5 to
	 * 6 entry 2, 7 to 8 entry 3, and anything higher keeps entry 4. For example, moodCount 5 picks
	 * moods.get(2). Because get(4) runs first, a list with fewer than five entries keeps
	 * lightGrayColor for every count.
	 */
	private int getColorIndex() {
		int color = context.themes.lightGrayColor;
		//keeps the default colour when the mood list is too short
		try {
			color = moods.get(4).color;
			if (moodCount <= 2) {
				color = moods.get(0).color;
			} else if (moodCount <= 4) {
				color = moods.get(1).color;
			} else if (moodCount <= 6) {
				color = moods.get(2).color;
			} else if (moodCount <= 8) {
				color = moods.get(3).color;
			}
		} catch (Exception e) {
		}
		return color;
	}

	private b.a.w.q buildWheelPanel() {
		b.a.w.q panel = new b.a.w.q(b.a.w.i1.b_2.u());
		// The outer panel is passed down as wheelPanel so that each span built in buildMoodRow can
		// refer to it.
		b.a.w.q moodPanel = buildMoodRow(panel);
		panel.e6(moodPanel);
		panel.K0().o1(0, 0, context.bottomMargin * 2, context.bottomMargin * 2);
		return panel;
	}

	private b.a.w.q buildMoodRow(b.a.w.q wheelPanel) {
		// The local rowSize shadows the field and holds it scaled through scaleByIpad.
		int rowSize = context.scaleByIpad(this.rowSize);
		b.a.w.q moodRow = new b.a.w.q(new b.a.w.i1.g(5));
		ArrayList<Character> icons = context.moodIcons();

		// The icon at the same position as each mood is used, and a span that throws (for example,
		// when there are fewer icons than moods) is skipped so the remaining moods still appear.
		for (int i = 0; i < moods.size(); i++) {
			ColorEntry entry = moods.get(i);
			b.a.w.f select = context.createButton();
			select.O6(PageSaveCallback.create(this, entry));
			SpanBuilder sb = new SpanBuilder(context);
			try {
				moodRow.e6(sb.buildSpanDefault(icons.get(i), rowSize, entry.color, entry.label, wheelPanel, entry.value, select, selectedIndex, moodCount, showSlider));
			} catch (Exception e) {
			}

		}

		b.a.w.q returnPanel = new b.a.w.q(b.a.w.i1.b_2.s());

		b.a.w.q addButton = buildAddButton();

		// The add button is left out when the panel sits inside a ChartEntry.
		if (parentEditor == null) {
			returnPanel.e6(addButton);
		}

		returnPanel.e6(moodRow);

		return returnPanel;
	}

	private b.a.w.q buildAddButton() {
		b.a.w.q panel = new b.a.w.q(new b.a.w.i1.a_2(1));
		String title = buildTitleText();
		b.a.w.f moodButton = context.createButtonFull(title, ThemeStyles.greenLabel(context.fontScale), context.labelWidth, context.thirdSpacing);
		ColorTheme c = context.themes;
		int color = c.white;
		if (readOnly) {
			color = c.lightBackground;
		}
		try {
			// selectedIndex is 1-based, so level 1 reads moods.get(0); at -1 or 0 the lookup
			// throws, and the white or lightBackground default stays.
			color = moods.get(selectedIndex - 1).color;
			int textColor = GradientUtils.textColorFor(color);

			moodButton.K0().N0(textColor);
		} catch (Exception e) {
		}
		context.applyIconStyle(color, moodButton);

		// buildTitleText returns only a space when moodCount is 0, so an empty mood choice reaches
		// G5(false) here.
		if (moodButton.h6().trim().equals("")) {
			moodButton.G5(false);
		}

		moodButton.O6(MoodPanelCallback.create(this));
		panel.g6(4, moodButton);
		panel.K0().n1(2, context.spacing);

		return panel;
	}

	/**
	 * Prefers the joined names of subtitleItems, then the selected mood's label, and appends the
	 * count, for example "Happy (6)". If both are missing, the result is " (6)".
	 */
	private String buildTitleText() {
		if (moodCount == 0) {
			return " ";
		}

		String name = SpecificMoodEditor.joinMoodNames(subtitleItems);
		if (name.trim().equals("")) {
			try {
				name = moods.get(selectedIndex - 1).label;
			} catch (Exception e) {
			}
		}
		return name + " (" + moodCount + ")";
	}

	private b.a.w.q buildActionRow() {
		b.a.w.q panel = new b.a.w.q(b.a.w.i1.b_2.q());

		b.a.w.u0 slider = buildSlider();

		panel.e6(slider);
		panel.K0().o1(context.bottomMargin, context.halfUnit, 0, 0);

		return panel;
	}

	private void styleButton(b.a.w.k1.g s, b.a.w.b0 image) {
		s.x0((byte) 2);
		s.H0(b.a.w.k1.a_2.p());
		s.B0(image);
	}

	// slider moved: the mood count follows the slider value
	static void onSliderMoved(MoodPanel moodPanel, b.a.w.u0 slider, int type, int index) {
		moodPanel.moodCount = slider.S6();
		// For example, slider value 7 gives moodCount 7 and selectedIndex ceil(3.5) = 4.
		moodPanel.selectedIndex = NumberUtils.ceilToInt(moodPanel.moodCount / 2.0);
		moodPanel.refresh();
		b.a.w.i.h().I7();
	}

	// mood icon tapped: the mood count is twice the icon's level
	static void onMoodIconSelected(MoodPanel moodPanel, ColorEntry entry, b.a.w.f1.a_2 callbackEvent) {
		moodPanel.selectedIndex = entry.value;
		// An icon at level 3 gives moodCount 6, which maps back to level 3 through the ceil(count
		// / 2) rule used by the slider.
		moodPanel.moodCount = moodPanel.selectedIndex * 2;
		moodPanel.refresh();
		b.a.w.i.h().I7();
	}

	static void onMoodButtonClicked(MoodPanel moodPanel, b.a.w.f1.a_2 callbackEvent) {
		moodPanel.openMoodSearch();
	}

	// "Got it!" tapped: store the wheel preference and close the pop-up
	static void saveWheelPreferenceAndClose(MoodPanel moodPanel, ToggleSwitch wheelSwitch, b.a.w.f1.a_2 callbackEvent) {
		SettingsDatabase settings = moodPanel.context.settings;
		int showWheel = wheelSwitch.isOn() ? 1 : 0;
		NumberUtils.boolToInt(showWheel != 0);
		// The switch is stored as 1 or 0 under showMoodWheelByDefault, which openMoodSearch reads
		// with getInt and compares to 1.
		settings.putDouble("showMoodWheelByDefault", showWheel);
		moodPanel.context.navigator.closeCurrent();
	}

	/**
	 * Counts below 0 are clamped to 0 before selectedIndex = ceil(moodCount / 2) is derived; for
	 * example, 5 gives 3 and 0 gives 0. refresh has to come last because it uses countLabel,
	 * actionRow, both buttons and the lists that are created just before it.
	 */
	private void setup(AppController c, int moodCount, ArrayList<ColorEntry> allMoods, b.a.w.f moodOpenButton, b.a.w.f moodSaveButton, boolean showMoodSlider) {
		context = c;
		moods = allMoods;
		mainButton = moodOpenButton;
		saveButton = moodSaveButton;
		showSlider = showMoodSlider;

		if (moodCount < 0) {
			moodCount = 0;
		}
		this.moodCount = moodCount;

		selectedIndex = NumberUtils.ceilToInt(moodCount / 2.0);

		moodRow = buildWheelPanel();

		countLabel = c.createLabelStyled("", ThemeStyles.greenMedium(c.fontScale));
		countLabel.G5(false);
		actionRow = buildActionRow();
		// G5 and X4 receive opposite values of showMoodSlider.
		actionRow.G5(showMoodSlider);
		actionRow.X4(!showMoodSlider);

		// The seen flags are read once; after that, the fields are set to 1 together with the
		// stored setting so that later refreshes skip the hint.
		seenSpecificPopUp = c.settings.getInt("HasSeenSpecificMoodPopUp");
		seenWheelPopUp = c.settings.getInt("HasSeenWheelPopUp");

		//no notification setting stored yet: treat both pop-ups as seen
		if (c.settings.getInt("NotificationsEnabled") == -1) {
			seenSpecificPopUp = 1;
			seenWheelPopUp = 1;
		}

		moodItems = new ArrayList<HabitRecord>();
		subtitleItems = new ArrayList<HabitRecord>();

		refresh();
	}

	private void showWheelPopUp() {

		b.a.w.q html = new b.a.w.q(b.a.w.i1.b_2.s());
		String benefits = context.localizeText("Click the icon in the top left corner to select from the Mood Wheel. The wheel can be helpful because it helps you narrow down a mood from a larger selection.");
		b.a.f.k explanationText = context.createTextStyled(benefits + "\n", ThemeStyles.blackCaption(context.fontScale));
		explanationText.i8().i0(4);

		//settings item:
		b.a.f.k settingsLabel = context.createTextStyled(context.localizeText("Open Mood Wheel Automatically When Selecting Specific Mood") + " (" + context.localizeText("this can be changed anytime in the Settings screen") + ")", ThemeStyles.greenCaption(context.fontScale));
		settingsLabel.i8().i0(4);

		// The switch starts off; its state is read only when Got it! is tapped, because the
		// listener receives the switch itself rather than its current value.
		ToggleSwitch wheelSwitch = new ToggleSwitch(context, false);
		
		b.a.w.q settingsPanel = new b.a.w.q(new b.a.w.i1.a_2());
		settingsPanel.g6(4, settingsLabel);
		settingsPanel.g6("East", wheelSwitch.getView());
		settingsPanel.T7(wheelSwitch.button);
		settingsPanel.K0().n1(2, context.bottomMargin * 2);

		b.a.w.f okButton = context.createButtonFull("Got it!", ThemeStyles.greenCaption(context.fontScale), context.bottomMargin, context.bottomMargin);
		okButton.K0().N0(context.themes.white);
		context.applyIconStyle(context.themes.blueColor, okButton);
		okButton.O6(ModelListenerAdapter.create(this, wheelSwitch));

		html.e6(explanationText);
		html.e6(settingsPanel);
		html.e6(okButton);
		context.navigator.showAutoClosed(html, b.a.w.i.h(), -1, false, true);

	}

	/**
	 * Handles three cases. No mood disables saving and shows Skip. A panel inside a ChartEntry
	 * pushes selectedIndex into that entry's group and marks it visible and selected. A standalone
	 * panel enables Save and shows the count. Callers only change moodCount and selectedIndex and
	 * then call this method to rebuild the views.
	 */
	public void refresh() {
		if (moodCount == 0) {
			selectedIndex = -1;
			saveButton.X4(false);
			mainButton.G6(" " + context.localizeText("Skip") + " ");
			countLabel.G6("");
		} else if (parentEditor != null) {
			//is a chart entry with the multiple entries selector
			mainButton.G6(" + " + context.localizeText("Mood") + " ");
			saveButton.X4(false);
			parentEditor.group = selectedIndex;
			parentEditor.visible = true;
			parentEditor.selected = true;
		} else {
			saveButton.X4(true);
			mainButton.G6(" " + context.localizeText("Save") + " ");
			countLabel.G6("(" + moodCount + ")");
		}

		actionRow.y7();
		actionRow.e6(buildSlider());

		
		moodRow.y7();
		// moodRow is emptied and refilled, and it is passed as its own wheelPanel.
		moodRow.e6(buildMoodRow(moodRow));
		
		// The specific-mood hint appears only on a standalone, editable panel after a mood has
		// been chosen, and at most once.
		if (parentEditor == null && !readOnly && moodCount != 0) {
			if (seenSpecificPopUp == 0) {
				context.navigator.showMessage(context.localizeText("Click the button above the emojis to set a more specific mood - like hopeful, angry or excited!"));
				context.settings.putDouble("HasSeenSpecificMoodPopUp", 1);
				seenSpecificPopUp = 1;
			}
		}

		if (moodCount != 0) {
			// hasSaved is only ever set to true here, never back to false.
			hasSaved = true;
		}

		if (parentScreen != null) {
			parentScreen.saveCrashState();
		}
	}

	public b.a.w.q getPanel() {
		return buildPanel(10);
	}

	/**
	 * The rows already exist, so a new rowSize is used only when refresh rebuilds the icon row.
	 */
	public b.a.w.q buildPanel(int rowSize) {
		this.rowSize = rowSize;
		b.a.w.q panel = new b.a.w.q(b.a.w.i1.b_2.s());
		countLabel.K0().i0(4);
		panel.e6(moodRow);
		panel.e6(actionRow);
		panel.e6(countLabel);
		return panel;
	}

	public void openMoodSearch() {
		// The specific-mood hint is marked seen even when the method returns early with moodCount
		// at 0.
		context.settings.putDouble("HasSeenSpecificMoodPopUp", 1);
		seenSpecificPopUp = 1;

		if (moodCount == 0) {
			return;
		}

		b.a.w.y0 searchBar = context.createHeaderText("Search");
		SpecificMoodEditor moodEditor = new SpecificMoodEditor(context, this, b.a.w.i.h());
		b.a.w.q headerView = moodEditor.buildPage(searchBar);
		context.navigator.showInHost(headerView);
		// The first visit on an editable panel shows the wheel pop-up instead of the wheel. After
		// that, a stored preference of 1 opens MoodWheelScreen over the editor, and any other
		// value calls q7 on the search bar.
		if (!readOnly && seenWheelPopUp == 0) {
			showWheelPopUp();
			context.settings.putDouble("HasSeenWheelPopUp", 1);
			seenWheelPopUp = 1;
		} else if (context.settings.getInt("showMoodWheelByDefault") == 1) {
			MoodWheelScreen wheelScreen = new MoodWheelScreen(context, b.a.w.i.h(), moodEditor);
			b.a.w.y wheelMenu = wheelScreen.createView();
			context.showFull(wheelMenu, false, true, false, "");
		} else {
			searchBar.q7();
		}

	}

	public MoodPanel(AppController context, int moodCount, ArrayList<ColorEntry> allMoods, b.a.w.f moodOpenButton, b.a.w.f moodSaveButton) {
		// parentEditor stays null, so this panel behaves as a standalone editor, and
		// ShowMoodSlider == 1 decides whether the slider is shown.
		this.setup(context, moodCount, allMoods, moodOpenButton, moodSaveButton, context.settings.getInt("ShowMoodSlider") == 1);
	}
}
