package com.quavator.rm.Bean;

import java.util.List;

/**
 * 批注详情：data.signs 为批注组，每组 signs 为该组的批注
 */
public class PostilDetailBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SignsBeanX> signs;

        public List<SignsBeanX> getSigns() {
            return signs;
        }

        public static class SignsBeanX {
            private String signId;
            private List<SignsBean> signs;

            public String getSignId() {
                return signId;
            }

            public List<SignsBean> getSigns() {
                return signs;
            }

            public static class SignsBean {
                private String uuid;
                private String comment;
                private ActorBean actor;
                private PropertiesBean properties;

                public SignsBean(String uuid) {
                    this.uuid = uuid;
                }

                public String getUuid() {
                    return uuid;
                }

                public String getComment() {
                    return comment;
                }

                public ActorBean getActor() {
                    return actor;
                }

                public PropertiesBean getProperties() {
                    return properties;
                }

                public static class ActorBean {
                    private String name;
                    private String uuid;

                    public String getName() {
                        return name;
                    }

                    public String getUuid() {
                        return uuid;
                    }
                }

                public static class PropertiesBean {
                    private String audio;
                    private int time;

                    public String getAudio() {
                        return audio;
                    }

                    public int getTime() {
                        return time;
                    }

                    public void setTime(int time) {
                        this.time = time;
                    }
                }
            }
        }
    }
}
