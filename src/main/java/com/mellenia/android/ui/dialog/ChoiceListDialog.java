package com.mellenia.android.ui.dialog;

import java.util.List;

// SKELETON (owner: contacts helper)
public class ChoiceListDialog {
	public static class Item {
		public Item(String text) {
		}

		public Item(String text, boolean editable, String value) {
		}
	}

	public static class Selection {
		public String text;
		public int position;
	}

	public void setDialogTitle(String title) {
	}

	public void setItems(String a, String label, int b, List<Item> items, int selectedIndex) {
	}
}
