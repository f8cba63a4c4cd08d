// Stand-in for GalleryFinal (cn.finalteam.galleryfinal, not served): the picker's colours (the stand-in
// picker is the system one, so none apply).
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static class Builder {
        public ThemeConfig build() {
            return new ThemeConfig();
        }
    }
}
