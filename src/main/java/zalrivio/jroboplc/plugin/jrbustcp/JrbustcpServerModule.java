/*
 * Runs a Netty TCP server for one jrbustcp config entry. load reads the port, compression, idle
 * timeout and an optional certificate and key. prepare binds the port with a single acceptor
 * thread and a pool of worker threads. closedown closes the clients, then the listening channel,
 * then both thread groups. The module itself goes to ServerInitializer and exposes the client
 * channel group that ServerSession writes relayed frames to.
 */
package zalrivio.jroboplc.plugin.jrbustcp;

import java.io.File;
import java.util.Map;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.util.AttributeKey;
import io.netty.util.concurrent.GlobalEventExecutor;

import zalrivio.jroboplc.core.api.Module;

/**
 * Module of the jrbustcp plugin: the TCP server of the bus
 */
public class JrbustcpServerModule extends Module {
	/**
	 * The session of a client channel
	 */
	public static final AttributeKey<ServerSession> CHDATA = AttributeKey.valueOf("CHDATA");

	/**
	 * The group runs on the global executor, so it is not tied to either event loop group that
	 * closedown shuts down.
	 */
	private final ChannelGroup clientChannels = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
	private int port;
	private String compress;
	private int idleTimeout;
	private SslContext sslCtx;
	private EventLoopGroup bossGroup;
	private EventLoopGroup workerGroup;
	private Channel serverChannel;

	@Override
	public void load(Map<String, Object> conf) throws Exception {
		// port has no default; without the key the null cannot be unboxed, so load throws.
		port = (Integer) conf.get("port");
		compress = (String) conf.getOrDefault("compress", "none");
		idleTimeout = (Integer) conf.getOrDefault("idle_timeout", 0);
		// TLS is set up only when both ssl_cert and ssl_key are given; if either is missing,
		// sslCtx stays null and the initializer gets null.
		if (conf.get("ssl_cert") != null && conf.get("ssl_key") != null) {
			sslCtx = SslContextBuilder.forServer(new File((String) conf.get("ssl_cert")),
					new File((String) conf.get("ssl_key"))).build();
		}
	}

	@Override
	public void prepare() throws Exception {
		bossGroup = new NioEventLoopGroup(1);
		workerGroup = new NioEventLoopGroup();
		// sync waits for the bind and rethrows its failure, such as a port already in use, so
		// prepare fails instead of returning without a listener.
		serverChannel = new ServerBootstrap()
				.group(bossGroup, workerGroup)
				.channel(NioServerSocketChannel.class)
				.childHandler(new ServerInitializer(this, sslCtx))
				.bind(port).sync().channel();
	}

	@Override
	public void closedown() {
		// Each close waits without interruption, so the thread groups shut down only after every
		// client and the listener are closed.
		clientChannels.close().awaitUninterruptibly();
		serverChannel.close().awaitUninterruptibly();
		bossGroup.shutdownGracefully();
		workerGroup.shutdownGracefully();
	}

	public ChannelGroup getClientChannels() {
		return clientChannels;
	}

	public int getIdleTimeout() {
		return idleTimeout;
	}

	public String getCompress() {
		return compress;
	}
}
