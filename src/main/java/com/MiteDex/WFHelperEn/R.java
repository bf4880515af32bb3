package com.MiteDex.WFHelperEn;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int arrow_sort=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int bg_small=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int lens=0x7f020004;
        public static final int sort_black=0x7f020005;
        public static final int sort_by=0x7f020006;
        public static final int sort_d=0x7f020007;
        public static final int sort_u=0x7f020008;
        public static final int sort_ud=0x7f020009;
    }
    public static final class id {
        public static final int EditTextEndsWith=0x7f06000c;
        public static final int EditTextMustContain=0x7f06000b;
        public static final int ImageButton_sort_by_l=0x7f060015;
        public static final int ImageButton_sort_by_points=0x7f060017;
        public static final int ImageView01=0x7f060012;
        public static final int LinearLayout01=0x7f060009;
        public static final int TextView01=0x7f060004;
        public static final int TextView02=0x7f060002;
        public static final int TextView03=0x7f060008;
        public static final int TextView04=0x7f060007;
        public static final int TextView05=0x7f060006;
        public static final int TextViewLength=0x7f060016;
        public static final int TextViewPoints=0x7f060018;
        public static final int TextViewWord=0x7f060014;
        public static final int bottomtext=0x7f06001b;
        public static final int buttonSearch=0x7f060010;
        public static final int editTextLetters=0x7f060003;
        public static final int editTextStartsWith=0x7f06000a;
        public static final int imageButton_sort_by_word=0x7f060013;
        public static final int imageView1=0x7f06000f;
        public static final int linearLayout1=0x7f060000;
        public static final int linearLayout2=0x7f060005;
        public static final int linearLayout3=0x7f06000d;
        public static final int linearLayout4=0x7f060011;
        public static final int linearLayout5=0x7f06000e;
        public static final int linearLayout6=0x7f060001;
        public static final int listView1=0x7f060019;
        public static final int toptext=0x7f06001a;
    }
    public static final class layout {
        public static final int listview=0x7f030000;
        public static final int main=0x7f030001;
        public static final int row=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int length_en=0x7f040009;
        public static final int must_en=0x7f040003;
        public static final int must_end_en=0x7f040005;
        public static final int must_include_en=0x7f040002;
        public static final int must_start_en=0x7f040004;
        public static final int points_en=0x7f040008;
        public static final int search_en=0x7f040006;
        public static final int sort_by_en=0x7f04000a;
        public static final int word_en=0x7f040007;
        public static final int your_letters_en=0x7f040001;
    }
}
