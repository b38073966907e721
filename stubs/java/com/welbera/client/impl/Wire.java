package com.welbera.client.impl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the platform's client library (stubs/): one request as the stub transports send
 * it and the stub server reads it: the call's name, its text arguments, then the bytes of the files
 * it carries.
 */
public class Wire {
	public final String method;
	public final List<String> args;
	public final List<byte[]> files;

	public Wire(String method, List<String> args, List<byte[]> files) {
		this.method = method;
		this.args = args;
		this.files = files;
	}

	public void write(DataOutputStream out) throws IOException {
		writeText(out, method);
		out.writeInt(args.size());
		for (String arg : args) {
			writeText(out, arg);
		}
		out.writeInt(files.size());
		for (byte[] file : files) {
			out.writeInt(file.length);
			out.write(file);
		}
		out.flush();
	}

	public static Wire read(DataInputStream in) throws IOException {
		String method = readText(in);
		List<String> args = new ArrayList<String>();
		for (int i = in.readInt(); i > 0; i--) {
			args.add(readText(in));
		}
		List<byte[]> files = new ArrayList<byte[]>();
		for (int i = in.readInt(); i > 0; i--) {
			byte[] file = new byte[in.readInt()];
			in.readFully(file);
			files.add(file);
		}
		return new Wire(method, args, files);
	}

	/**
	 * UTF-8 text after its length; -1 stands for null. The caller flushes.
	 */
	public static void writeText(DataOutputStream out, String text) throws IOException {
		if (text == null) {
			out.writeInt(-1);
			return;
		}
		byte[] b = text.getBytes(StandardCharsets.UTF_8);
		out.writeInt(b.length);
		out.write(b);
	}

	public static String readText(DataInputStream in) throws IOException {
		int len = in.readInt();
		if (len < 0) {
			return null;
		}
		byte[] b = new byte[len];
		in.readFully(b);
		return new String(b, StandardCharsets.UTF_8);
	}
}
