package zalrivio.jroboplc.plugin.jrbustcp;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.group.ChannelMatchers;

/**
 * Session of a bus client: each frame of the client goes to every other client of the module
 */
public class ServerSession {
	private final JrbustcpServerModule module;

	public ServerSession(JrbustcpServerModule module) {
		this.module = module;
	}

	/**
	 * The handler has already added the channel to the module's clients
	 */
	public void onConnected(Channel channel) {
	}

	/**
	 * The group drops a closed channel by itself
	 */
	public void onDisconnected(Channel channel) {
	}

	public void onMessageReceived(Channel channel, ByteBuf buf) {
		// the group releases the frame once it is written, and the handler releases it too
		module.getClientChannels().writeAndFlush(buf.retain(), ChannelMatchers.isNot(channel));
	}
}
