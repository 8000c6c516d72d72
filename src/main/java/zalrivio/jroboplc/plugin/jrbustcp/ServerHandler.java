/*
 * Netty inbound handler that ties each accepted connection to its own ServerSession and passes the
 * connection's lifecycle events and received frames to it. When a channel becomes active and the
 * environment is running, the channel is added to the module's client channels, a new session is
 * stored in the channel's CHDATA attribute, and the session is told it is connected; otherwise the
 * connection is closed at once. Later reads and the disconnect find the session through that
 * attribute. Idle events and exceptions close the channel.
 */
package zalrivio.jroboplc.plugin.jrbustcp;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleStateEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import zalrivio.jroboplc.core.api.Environment;
import zalrivio.jroboplc.core.api.EnvironmentInst;

public class ServerHandler extends ChannelInboundHandlerAdapter {

	private final Logger logger = LoggerFactory.getLogger(ServerHandler.class);
	private Environment env;
	private final JrbustcpServerModule module;

	public ServerHandler(JrbustcpServerModule module) {
		this.module = module;
		env = EnvironmentInst.get();
	}
	
	private String getAddress(ChannelHandlerContext ctx) {
		return ctx.channel().remoteAddress().toString();
	}
	
	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		if(env.isRunning()) {
			env.printInfo(logger, module.getName(), "Connected: ", getAddress(ctx));
			module.getClientChannels().add(ctx.channel());
			ServerSession session = new ServerSession(module);
			ctx.channel().attr(JrbustcpServerModule.CHDATA).set(session);
			session.onConnected(ctx.channel());
		} else {
			env.printInfo(logger, module.getName(), "Rejected: ", getAddress(ctx));
			ctx.channel().close();
		}
	}
	
	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		// The session is null for a channel rejected in channelActive, so rejected connections get
		// no onDisconnected call and no "Disconnected" log.
		ServerSession sess = ctx.channel().attr(JrbustcpServerModule.CHDATA).get();
		if(sess != null) {
			sess.onDisconnected(ctx.channel());
			env.printInfo(logger, module.getName(), "Disconnected: ", getAddress(ctx));
		}
	}
	
	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
		ByteBuf buf = (ByteBuf) msg;
		try {
			ctx.channel().attr(JrbustcpServerModule.CHDATA).get().onMessageReceived(ctx.channel(), buf);
		} finally {
			// This handler consumes the buffer and does not pass it down the pipeline, so it must
			// release it; the finally block frees it even when the session throws.
			buf.release();
		}
	}
	
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		// Fired by the IdleStateHandler set up in ServerInitializer, so it means nothing was
		// written for the configured idle timeout; other user events are ignored.
		if(evt instanceof IdleStateEvent) {
			env.printInfo(logger, module.getName(), "Close inactive channel: ", getAddress(ctx));
			ctx.close();
		}
	}
	
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		env.printError(logger, cause, module.getName(), getAddress(ctx));
		// Closing makes channelInactive run, which notifies the session.
		ctx.close();
	}

}
