// Stand-in for the DCloud 5+ SDK (io.dcloud, not served): a running 5+ app (its id and first page).
package io.dcloud.common.DHInterface;

public interface IApp {
    String obtainAppId();

    IWebview obtainFirstPage();
}
