package melrotra.server;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN part of the Melrotra Server: exports the engine's objects to the clients. Each Remote object handed out
 * gets one exported proxy over all its Remote interfaces, whatever they are; the stubs of these proxies that come
 * back as arguments are turned back into the engine's own objects, so the engine never sees its objects as stubs.
 */
class RemoteExporter {
	private HostSocketFactory socketFactory;
	private Map<Object, Remote> proxyByTarget = new IdentityHashMap<Object, Remote>();
	private Map<Remote, Object> targetByStub = new HashMap<Remote, Object>();

	/** @param host the address of this machine the objects listen on */
	RemoteExporter(String host) {
		this.socketFactory = new HostSocketFactory(host);
	}

	RMIServerSocketFactory getSocketFactory() {
		return socketFactory;
	}

	/** The exported proxy of the object, made at the first call */
	synchronized Remote export(Object target) throws RemoteException {
		Remote proxy = proxyByTarget.get(target);
		if (proxy == null) {
			proxy = (Remote) Proxy.newProxyInstance(target.getClass().getClassLoader(), remoteInterfaces(target.getClass()), new Handler(target));
			Remote stub = UnicastRemoteObject.exportObject(proxy, 0, null, socketFactory);
			proxyByTarget.put(target, proxy);
			targetByStub.put(stub, target);
		}
		return proxy;
	}

	private static Class<?>[] remoteInterfaces(Class<?> type) {
		Set<Class<?>> result = new LinkedHashSet<Class<?>>();
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Class<?> i : c.getInterfaces()) {
				if (Remote.class.isAssignableFrom(i)) {
					result.add(i);
				}
			}
		}
		return result.toArray(new Class<?>[result.size()]);
	}

	/** A value for the client: Remote objects, also in arrays and lists, become their exported proxies */
	private Object toClient(Object value) throws RemoteException {
		if (value instanceof Remote && !Proxy.isProxyClass(value.getClass())) {
			return export(value);
		}
		if (isRemoteArray(value)) {
			Object result = Array.newInstance(value.getClass().getComponentType(), Array.getLength(value));
			for (int i = 0; i < Array.getLength(value); i++) {
				Array.set(result, i, toClient(Array.get(value, i)));
			}
			return result;
		}
		if (value instanceof List) {
			List<Object> result = new ArrayList<Object>();
			for (Object element : (List<?>) value) {
				result.add(toClient(element));
			}
			return result;
		}
		return value;
	}

	/** A value from the client: the stubs of exported proxies, also in arrays, become the engine's objects */
	private synchronized Object fromClient(Object value) {
		if (value instanceof Remote && targetByStub.containsKey(value)) {
			return targetByStub.get(value);
		}
		if (isRemoteArray(value)) {
			Object result = Array.newInstance(value.getClass().getComponentType(), Array.getLength(value));
			for (int i = 0; i < Array.getLength(value); i++) {
				Array.set(result, i, fromClient(Array.get(value, i)));
			}
			return result;
		}
		return value;
	}

	private static boolean isRemoteArray(Object value) {
		return value != null && value.getClass().isArray() && Remote.class.isAssignableFrom(value.getClass().getComponentType());
	}

	/** Calls the engine's object with the engine's objects and hands back what it returns for the client */
	private class Handler implements InvocationHandler {
		private Object target;

		Handler(Object target) {
			this.target = target;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if (method.getDeclaringClass() == Object.class) {
				if (method.getName().equals("equals")) {
					return proxy == args[0];
				}
				if (method.getName().equals("hashCode")) {
					return System.identityHashCode(proxy);
				}
				return "exported " + target;
			}
			Object[] engineArgs = args == null ? null : new Object[args.length];
			for (int i = 0; args != null && i < args.length; i++) {
				engineArgs[i] = fromClient(args[i]);
			}
			try {
				return toClient(method.invoke(target, engineArgs));
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
	}

	/** Makes the registry and the exported objects listen only on the address of the host */
	private static class HostSocketFactory implements RMIServerSocketFactory {
		private String host;

		HostSocketFactory(String host) {
			this.host = host;
		}

		public ServerSocket createServerSocket(int port) throws IOException {
			return new ServerSocket(port, 0, InetAddress.getByName(host));
		}

		// Equal factories let all exported objects share one port
		@Override
		public boolean equals(Object obj) {
			return obj instanceof HostSocketFactory && host.equals(((HostSocketFactory) obj).host);
		}

		@Override
		public int hashCode() {
			return host.hashCode();
		}
	}
}
