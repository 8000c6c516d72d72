package zalrivio.jroboplc.plugin.rpsvrtcp;

import zalrivio.jroboplc.core.api.Module;

/**
 * Module of the rpsvrtcp plugin: the modes that the hidden and infosetflag commands switch
 */
public class RpsvrtcpModule extends Module {
	boolean hiddentags;
	boolean infoSetFlag;
}
