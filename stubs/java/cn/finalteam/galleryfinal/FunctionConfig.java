// Stand-in for GalleryFinal (cn.finalteam.galleryfinal, not served): the picker's options (camera, edit,
// crop, rotate, preview); the stand-in picker offers none of them.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    public static class Builder {
        public Builder setEnableCamera(boolean v) {
            return this;
        }

        public Builder setEnableEdit(boolean v) {
            return this;
        }

        public Builder setEnableCrop(boolean v) {
            return this;
        }

        public Builder setEnableRotate(boolean v) {
            return this;
        }

        public Builder setCropSquare(boolean v) {
            return this;
        }

        public Builder setEnablePreview(boolean v) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig();
        }
    }
}
