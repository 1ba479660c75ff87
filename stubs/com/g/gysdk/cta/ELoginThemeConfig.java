// Stand-in for the one-click sign-in SDK's ELoginThemeConfig: the look of the SDK's sign-in
// screen. The stand-in shows no sign-in screen (see GYManager), so the theme is accepted and
// not used.
package com.g.gysdk.cta;

import android.graphics.drawable.Drawable;

public class ELoginThemeConfig {

    private ELoginThemeConfig() {
    }

    public static class Builder {

        public Builder setAuthBGDrawable(Drawable drawable) {
            return this;
        }

        public Builder setStatusBar(int color, int navigationColor, boolean lightColor) {
            return this;
        }

        public Builder setLogoImgView(String imageName, int width, int height, boolean hidden, int offsetY, int offsetBottomY, int offsetX) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setSwitchColor(int color) {
            return this;
        }

        public Builder setLoginButtonBgDrawable(Drawable drawable) {
            return this;
        }

        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int textSize) {
            return this;
        }

        public Builder setNavText(String text) {
            return this;
        }

        public Builder setLogoHidden(boolean hidden) {
            return this;
        }

        public Builder setSwitchText(String text) {
            return this;
        }

        public Builder setPrivacyCheckBox(String uncheckedImageName, String checkedImageName, boolean checked, int width, int height) {
            return this;
        }

        public Builder setPrivacyClauseText(String clauseNameOne, String clauseUrlOne, String clauseNameTwo, String clauseUrlTwo, String clauseNameThree, String clauseUrlThree) {
            return this;
        }

        public Builder setAuthNavLayout(int navColor, int height, boolean transparent, boolean hidden) {
            return this;
        }

        public ELoginThemeConfig build() {
            return new ELoginThemeConfig();
        }
    }
}
