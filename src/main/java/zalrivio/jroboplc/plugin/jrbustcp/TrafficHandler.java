/*
 * Measures per-channel throughput with a traffic-shaping handler whose limits are disabled. Every
 * three seconds Netty calls doAccounting, which converts the interval's byte counts into
 * per-second rates that the getters return.
 */
package zalrivio.jroboplc.plugin.jrbustcp;

import io.netty.handler.traffic.ChannelTrafficShapingHandler;
import io.netty.handler.traffic.TrafficCounter;

public class TrafficHandler extends ChannelTrafficShapingHandler {
	
	private static final int TRAFFIC_CHECK_INTERVAL_S = 3;
	private long counterRead;
	private long counterWritten;
	
	public TrafficHandler() {
		// Read and write limits of 0 disable shaping, and the check interval is 3000 ms.
		super(0, 0, 1000*TRAFFIC_CHECK_INTERVAL_S);
	}

	public long getCounterRead() {return counterRead;}
	public long getCounterWritten() {return counterWritten;}

	// stores bytes per second over the last check interval
	@Override
	protected void doAccounting(TrafficCounter counter) {
		// Integer division truncates; for example, 1501 bytes read in one interval gives 500.
		counterRead = counter.lastReadBytes() / TRAFFIC_CHECK_INTERVAL_S;
		counterWritten = counter.lastWrittenBytes() / TRAFFIC_CHECK_INTERVAL_S;
	}
	
}
