/*
 * Builds the pipeline for each accepted socket, and the order of the stages matters. Inbound bytes
 * pass through traffic measurement, TLS decryption, gzip decompression and length framing before
 * reaching ServerHandler. Outbound messages take the reverse path: length prefix, compression,
 * then encryption. TLS and gzip are added only when the SSL context is set and the module's
 * compress setting is "gzip".
 */
package zalrivio.jroboplc.plugin.jrbustcp;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.compression.ZlibCodecFactory;
import io.netty.handler.codec.compression.ZlibWrapper;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.timeout.IdleStateHandler;

public class ServerInitializer extends ChannelInitializer<SocketChannel> {

	private final JrbustcpServerModule module;
	private final SslContext sslCtx;

	public ServerInitializer(JrbustcpServerModule module, SslContext sslCtx) {
		this.module = module;
		this.sslCtx = sslCtx;
	}

	@Override
	public void initChannel(SocketChannel ch) {
		ChannelPipeline pipeline = ch.pipeline();
		// Added first and named "traffic" so it counts raw socket bytes and can be found by name.
		pipeline.addFirst("traffic", new TrafficHandler());
		// Reader and all-idle checks are off (0), and the writer idle time is the module timeout
		// in seconds.
		pipeline.addLast(new IdleStateHandler(0, module.getIdleTimeout(), 0));
		if(sslCtx != null) {
			pipeline.addLast(sslCtx.newHandler(ch.alloc()));
		}
		if(module.getCompress().equals("gzip")) {
			pipeline.addLast(ZlibCodecFactory.newZlibEncoder(ZlibWrapper.GZIP));
			pipeline.addLast(ZlibCodecFactory.newZlibDecoder(ZlibWrapper.GZIP));
		}
		// frames are prefixed with a 2-byte length field
		pipeline.addLast(new LengthFieldBasedFrameDecoder(1024*16,0,2,0, 2));
		// Outgoing messages get the same 2-byte prefix the decoder reads. The decoder rejects
		// frames over 16384 bytes (1024*16) and strips the prefix, so ServerHandler sees only the
		// payload.
		pipeline.addLast(new LengthFieldPrepender(2));
		// A new handler is created for each channel.
		pipeline.addLast(new ServerHandler(module));
	}
	
}
