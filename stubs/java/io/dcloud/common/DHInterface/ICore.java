// Stand-in for the DCloud 5+ SDK (io.dcloud, not served): the 5+ core and its start/stop callbacks.
package io.dcloud.common.DHInterface;

public interface ICore {
    interface ICoreStatusListener {
        void onCoreReady(ICore core);

        void onCoreInitEnd(ICore core);

        boolean onCoreStop();
    }
}
