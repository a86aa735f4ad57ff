/*
 * Runs this plug-in inside an OSGi framework started through Atomos and checks that its
 * BridgeFactory service routes a metamodel to the framework bridge factory whose supported
 * metadata type its metadata has. The framework and its bundle context are static and shared:
 * startHost runs once before all tests and stopHost once after them, so services registered by one
 * test stay for the later ones. Services are registered the way a caller plug-in would, metadata
 * carrying the identifier in METAMODEL_IDENTIFIER, and BridgeFactoryHelper is used to reach the
 * plug-in's service.
 */
package vellavex.modelbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import vellavex.log.Log;
import vellavex.mmregistry.IMetamodelIdentifier;
import vellavex.mmregistry.IMetamodelMetadata;
import vellavex.mmregistry.MetamodelMetadataServiceHelper;

import com.elredor.generalStore.model.IModelBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.felix.atomos.Atomos;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.framework.launch.Framework;

/**
 * Starts the host framework the way the README does, with this plug-in's bundle in it, and
 * registers metadata and framework bridge factories as a caller plug-in would.
 */
public class BridgeFactoryHostTest {

	/**
	 * Record equality by name is what the metadata lookup compares against the service property.
	 */
	record Identifier(String name) implements IMetamodelIdentifier {
	}

	/**
	 * Two distinct metadata types, so each factory accepts exactly one metamodel.
	 */
	interface MetadataA extends IMetamodelMetadata {
	}

	interface MetadataB extends IMetamodelMetadata {
	}

	/**
	 * Record equality lets an assertion check both which factory built the bridge and the flag it
	 * received.
	 */
	record Bridge(String factory, boolean loadDynamicAttributes) implements IModelBridge<Object, Object, Object, Object> {
	}

	/**
	 * The record component named getSupportedMetadataType supplies the interface method through
	 * its generated accessor.
	 */
	record Factory(Class<? extends IMetamodelMetadata> getSupportedMetadataType, String name) implements IFrameworkBridgeFactory<Object, Object, Object, Object> {
		@Override
		public IModelBridge<Object, Object, Object, Object> create(final IMetamodelIdentifier iMetamodelIdentifier, final boolean loadDynamicAttributes) {
			return new Bridge(name, loadDynamicAttributes);
		}
	}

	private static Framework framework;

	private static BundleContext context;

	@BeforeClass
	public static void startHost() throws Exception {
		// Storage under target/osgi-test is cleaned only on the framework's first init.
		framework = Atomos.newAtomos().newFramework(Map.of(Constants.FRAMEWORK_STORAGE, "target/osgi-test", Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
		framework.start();
		context = framework.getBundleContext();
	}

	@AfterClass
	public static void stopHost() throws Exception {
		final Bundle bundle = ModelBridgeActivator.getDefault().getBundle();
		bundle.stop();
		// Stopping the plug-in's bundle clears the activator's default instance.
		assertNull(ModelBridgeActivator.getDefault());
		framework.stop();
		// Waits at most ten seconds for the framework to stop.
		framework.waitForStop(10_000);
	}

	@Test
	public void hostStartsThePluginAndItsBridgeFactory() {
		final ModelBridgeActivator activator = ModelBridgeActivator.getDefault();
		assertNotNull(activator);
		assertEquals(ModelBridgeActivator.PLUGIN_ID, activator.getBundle().getSymbolicName());
		assertEquals(Bundle.ACTIVE, activator.getBundle().getState());
		assertTrue(BridgeFactoryHelper.retrieveBridgeFactory(context) instanceof BridgeFactory);
		BridgeFactoryHelper.releaseBridgeFactory(context);
	}

	@Test
	public void createBridgeAnswersNullWithNoBridgeFactoryService() throws Exception {
		// Stopping the Felix SCR bundle takes the BridgeFactory service away, which createBridge
		// then answers with null.
		final Bundle scr = Arrays.stream(context.getBundles()).filter(bundle -> "org.apache.felix.scr".equals(bundle.getSymbolicName())).findFirst().get();
		scr.stop();
		try {
			assertNull(BridgeFactoryHelper.createBridge(context, new Identifier("a")));
		} finally {
			// Restarted in finally so the later tests still find the service, as the next
			// assertion checks.
			scr.start();
		}
		assertTrue(BridgeFactoryHelper.retrieveBridgeFactory(context) instanceof BridgeFactory);
		BridgeFactoryHelper.releaseBridgeFactory(context);
	}

	@Test
	public void createsTheBridgeOfTheMatchingFactory() {
		final Identifier a = new Identifier("a");
		final Identifier b = new Identifier("b");
		context.registerService(IMetamodelMetadata.class.getName(), new MetadataA() {
		}, properties(a));
		context.registerService(IMetamodelMetadata.class.getName(), new MetadataB() {
		}, properties(b));
		final ServiceRegistration factoryA = context.registerService(IFrameworkBridgeFactory.class.getName(), new Factory(MetadataA.class, "A"), null);
		context.registerService(IFrameworkBridgeFactory.class.getName(), new Factory(MetadataB.class, "B"), null);

		// Metamodel a has MetadataA, so factory A builds its bridge with the flag passed through.
		assertEquals(new Bridge("A", true), BridgeFactoryHelper.createBridge(context, a, true));
		assertEquals(new Bridge("B", false), BridgeFactoryHelper.createBridge(context, b));
		// The one-argument create on the retrieved service passes false, like the two-argument
		// createBridge before it.
		assertEquals(new Bridge("A", false), BridgeFactoryHelper.retrieveBridgeFactory(context).create(a));
		BridgeFactoryHelper.releaseBridgeFactory(context);
		// The metadata services are released after each create.
		for (final ServiceReference<?> inUse : ModelBridgeActivator.getDefault().getBundle().getServicesInUse()) {
			assertNull(inUse.getProperty(MetamodelMetadataServiceHelper.METAMODEL_IDENTIFIER));
		}

		final List<String> logged = new ArrayList<>();
		final Handler handler = new Handler() {
			@Override
			public void publish(final LogRecord record) {
				logged.add(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		// Capturing the records of Log's logger lets the test count the messages of the failing
		// creates.
		Logger.getLogger(Log.class.getName()).addHandler(handler);
		try {
			// A metamodel with no registered metadata yields null.
			assertNull(BridgeFactoryHelper.createBridge(context, new Identifier("unknown")));
			factoryA.unregister();
			// With factory A unregistered, a still has metadata but no factory accepts it, so this
			// also yields null.
			assertNull(BridgeFactoryHelper.createBridge(context, a));
		} finally {
			Logger.getLogger(Log.class.getName()).removeHandler(handler);
		}
		// One message for each of the two failing creates.
		assertEquals(2, logged.size());
		// The identifier appears through the record's generated toString.
		assertTrue(logged.get(0).startsWith("Unable to provide access to the metamodel Identifier[name=unknown]."));
	}

	private static Dictionary<String, Object> properties(final IMetamodelIdentifier identifier) {
		final Dictionary<String, Object> properties = new Hashtable<>();
		properties.put(MetamodelMetadataServiceHelper.METAMODEL_IDENTIFIER, identifier);
		return properties;
	}
}
