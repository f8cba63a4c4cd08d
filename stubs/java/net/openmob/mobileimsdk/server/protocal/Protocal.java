// Stand-in for MobileIMSDK (net.openmob.mobileimsdk, not served): one message packet. See ClientCoreSDK.
package net.openmob.mobileimsdk.server.protocal;

public class Protocal {
    private final String from, to, dataContent, fp;
    private final int typeu;

    public Protocal(String from, String to, String dataContent, String fp, int typeu) {
        this.from = from;
        this.to = to;
        this.dataContent = dataContent;
        this.fp = fp;
        this.typeu = typeu;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getDataContent() {
        return dataContent;
    }

    public String getFp() {
        return fp;
    }

    public int getTypeu() {
        return typeu;
    }
}
