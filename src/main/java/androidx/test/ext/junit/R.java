package androidx.test.ext.junit;

public final class R {
    private R() {}

    public static final class id {

        public static int view_tree_lifecycle_owner = 2131296833;

        private id() {}
    }

    public static final class style {

        public static int WhiteBackgroundDialogTheme = 2131821374;

        public static int WhiteBackgroundTheme = 2131821375;

        private style() {}
    }
}
