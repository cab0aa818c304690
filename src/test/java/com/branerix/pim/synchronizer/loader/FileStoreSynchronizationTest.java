/*
 * Runs whole passes end to end against JSON object files under the store folders, which are
 * emptied before each test. Each test gets its synchronizer from the shared factory, calls it one
 * or more times and checks file names and JSON fields afterwards. The tests cover key assignment,
 * the later edit winning, deletion, one-way calendar copying, organizer filtering, pushed changes,
 * replay of a failed write and the standalone service process.
 */
package com.branerix.pim.synchronizer.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.branerix.pim.synchronizer.model.CalendarEvent;
import com.branerix.pim.synchronizer.model.Contact;
import com.branerix.pim.synchronizer.service.SynchronizationFactory;
import com.branerix.pim.synchronizer.service.SynchronizerService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The synchronizers of the sample configuration.xml over the file stores of stubs/, whose folders
 * lie below the working directory.
 */
class FileStoreSynchronizationTest {

	/**
	 * The path is relative, so the service test can place the same layout under its own folder
	 * with resolve.
	 */
	private static final Path STORES = Paths.get("stores");
	private static final Path CRM_CONTACTS = STORES.resolve("crm/contact/alice");
	private static final Path MAIL_CONTACTS = STORES.resolve("mail/contact/alice");
	private static final Path CRM_EVENTS = STORES.resolve("crm/calendar/alice");
	private static final Path MAIL_EVENTS = STORES.resolve("mail/calendar/alice");

	/**
	 * Deletes the deepest paths first, because a folder can only be deleted once it is empty; a
	 * tree that does not exist is left alone.
	 */
	@BeforeEach
	void emptyStores() throws IOException {
		if (Files.exists(STORES)) {
			try (Stream<Path> paths = Files.walk(STORES)) {
				for (Path path : paths.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
					Files.delete(path);
				}
			}
		}
	}

	/**
	 * Writes an object file as a person would, modified the given minutes ago.
	 */
	private static Path write(Path store, String name, String json, long minutesAgo) throws IOException {
		Files.createDirectories(store);
		// The file is written under a .tmp name and moved into place, so no reader of the store
		// sees a partial .json file; the time is set before the move, so the final file already
		// has it.
		Path temporary = store.resolve(name + ".tmp");
		Files.writeString(temporary, json);
		// For example, minutesAgo 2 against 1 makes the first file the older copy.
		Files.setLastModifiedTime(temporary, FileTime.from(Instant.now().minus(minutesAgo, ChronoUnit.MINUTES)));
		return Files.move(temporary, store.resolve(name + ".json"), StandardCopyOption.ATOMIC_MOVE);
	}

	private static JsonNode read(Path file) throws IOException {
		return new ObjectMapper().readTree(file.toFile());
	}

	/**
	 * Lists only .json files in sorted order and returns an empty list for a missing folder, so
	 * loops can poll a store before it exists.
	 */
	private static List<Path> files(Path store) throws IOException {
		List<Path> files = new ArrayList<Path>();
		if (Files.isDirectory(store)) {
			try (Stream<Path> paths = Files.list(store)) {
				paths.filter(path -> path.toString().endsWith(".json")).sorted().forEach(files::add);
			}
		}
		return files;
	}

	private static Path single(List<Path> files) {
		assertEquals(1, files.size(), files.toString());
		return files.get(0);
	}

	/**
	 * asSubclass throws ClassCastException for a class that is not ISynchronizable.
	 */
	private static Callable<?> synchronizer(Class<?> type) throws Exception {
		return SynchronizationFactory.getInstance().createSynchronizer(type.asSubclass(com.branerix.pim.synchronizer.ISynchronizable.class));
	}

	@Test
	void aNewContactGetsAKeyAndIsCreatedInTheOtherModule() throws Exception {
		// The file has no key; after the pass the store holds one file named after the assigned
		// key, and the other module has the same key.
		write(CRM_CONTACTS, "new", "{\"firstname\": \"Ada\"}", 1);
		synchronizer(Contact.class).call();
		Path crm = single(files(CRM_CONTACTS));
		String key = read(crm).get("key").asText();
		assertEquals(key + ".json", crm.getFileName().toString());
		assertEquals("Ada", read(MAIL_CONTACTS.resolve(key + ".json")).get("firstname").asText());
	}

	@Test
	void theLaterEditWins() throws Exception {
		// The first store's copy is two minutes old and the second one minute, so the later
		// surname is written back into the first file.
		Path crm = write(CRM_CONTACTS, "k", "{\"key\": \"k\", \"surname\": \"Lovelace\"}", 2);
		write(MAIL_CONTACTS, "k", "{\"key\": \"k\", \"surname\": \"King\"}", 1);
		synchronizer(Contact.class).call();
		assertEquals("King", read(crm).get("surname").asText());
	}

	@Test
	void aDeletedContactGoesFromBothModules() throws Exception {
		// The deleted flag wins even though the other copy is older, and neither file remains
		// after the pass.
		Path crm = write(CRM_CONTACTS, "k", "{\"key\": \"k\", \"deleted\": true}", 1);
		Path mail = write(MAIL_CONTACTS, "k", "{\"key\": \"k\"}", 2);
		synchronizer(Contact.class).call();
		assertFalse(Files.exists(mail));
		assertFalse(Files.exists(crm));
	}

	@Test
	void aSynchronizedContactThatVanishedFromOneModuleIsDeletedFromTheOther() throws Exception {
		// Only the second store has the object, and it is marked synchronized, so its absence from
		// the first store counts as a deletion.
		Path mail = write(MAIL_CONTACTS, "k", "{\"key\": \"k\", \"isSynchronized\": true}", 1);
		synchronizer(Contact.class).call();
		assertFalse(Files.exists(mail));
	}

	@Test
	void calendarEventsGoOneWayAndTheirOriginMarksThemSynchronized() throws Exception {
		// Calendar events go one way from the first store: pass one copies the event under its new
		// key, and pass two marks the origin synchronized.
		write(CRM_EVENTS, "new", "{\"summary\": \"Review\"}", 1);
		Callable<?> synchronizer = synchronizer(CalendarEvent.class);
		synchronizer.call();
		Path crm = single(files(CRM_EVENTS));
		String key = read(crm).get("key").asText();
		Path mail = single(files(MAIL_EVENTS));
		assertEquals(key + ".json", mail.getFileName().toString());
		// One pass is not yet enough to set the origin's flag.
		assertFalse(read(crm).get("isSynchronized").asBoolean());

		synchronizer.call();
		assertTrue(read(crm).get("isSynchronized").asBoolean());

		// A newer edit in the receiving store still loses, and the receiving copy is set back to
		// the origin's summary.
		write(MAIL_EVENTS, key, "{\"key\": \"" + key + "\", \"summary\": \"Changed\"}", 0);
		synchronizer.call();
		assertEquals("Review", read(crm).get("summary").asText());
		assertEquals("Review", read(mail).get("summary").asText());
	}

	@Test
	void aMeetingOrganisedByAnotherConfiguredUserIsNotWritten() throws Exception {
		// Both events have an organizer with a user name, but only the one organized by the
		// store's own user reaches the second store.
		String meeting = "{\"summary\": \"%s\", \"attendees\": [{\"username\": \"%s\", \"attendeeType\": \"MEETING_ORGANIZER\"}]}";
		write(CRM_EVENTS, "own", String.format(meeting, "Own", "alice"), 1);
		write(CRM_EVENTS, "bobs", String.format(meeting, "Bob's", "bob"), 1);
		synchronizer(CalendarEvent.class).call();
		assertEquals("Own", read(single(files(MAIL_EVENTS))).get("summary").asText());
	}

	@Test
	void aChangePushedByAModuleReachesTheOtherBeforeAnyPass() throws Exception {
		// Creating the synchronizer without calling it is enough here; the file written afterwards
		// arrives through the pushed change.
		synchronizer(Contact.class);
		write(CRM_CONTACTS, "k", "{\"key\": \"k\", \"firstname\": \"Ada\"}", 0);
		Path mail = MAIL_CONTACTS.resolve("k.json");
		// Polls up to 100 times at 100 ms, about ten seconds, before reading the file; the read
		// fails if the file never came.
		for (int i = 0; i < 100 && !Files.exists(mail); i++) {
			Thread.sleep(100);
		}
		assertEquals("Ada", read(mail).get("firstname").asText());
	}

	@Test
	void aFailedWriteIsReplayedWhenTheModulesNextSessionCloses() throws Exception {
		Path crm = write(CRM_CONTACTS, "k", "{\"key\": \"k\", \"firstname\": \"Ada\"}", 1);
		// a folder in the file's place makes the write fail
		Path mail = Files.createDirectories(MAIL_CONTACTS.resolve("k.json"));
		// The first pass cannot write over the folder, so the folder is still there afterwards.
		Callable<?> synchronizer = synchronizer(Contact.class);
		synchronizer.call();
		assertTrue(Files.isDirectory(mail));

		// Removing both the folder and the source file shows that the second pass replays the
		// earlier write instead of reading the source again.
		Files.delete(mail);
		Files.delete(crm);
		synchronizer.call();
		assertEquals("Ada", read(mail).get("firstname").asText());
	}

	@Test
	void theServiceStartsASynchronizerForEachType() throws Exception {
		// The service runs in its own JVM with the test's class path, and this folder is its
		// working directory, so its relative stores lie inside it; all output goes to a log file
		// there.
		Path directory = Files.createTempDirectory(Paths.get("").toAbsolutePath(), "service");
		write(directory.resolve(CRM_EVENTS), "new", "{\"summary\": \"Review\"}", 1);
		write(directory.resolve(CRM_CONTACTS), "new", "{\"firstname\": \"Ada\"}", 1);
		Process service = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), SynchronizerService.class.getName()).directory(directory.toFile())
				.redirectErrorStream(true).redirectOutput(directory.resolve("service.log").toFile()).start();
		try {
			Path mailEvents = directory.resolve(MAIL_EVENTS);
			Path mailContacts = directory.resolve(MAIL_CONTACTS);
			// Waits up to 300 polls of 100 ms, about thirty seconds, until both the event and the
			// contact have arrived.
			for (int i = 0; i < 300 && (files(mailEvents).isEmpty() || files(mailContacts).isEmpty()); i++) {
				Thread.sleep(100);
			}
			assertEquals("Review", read(single(files(mailEvents))).get("summary").asText());
			assertEquals("Ada", read(single(files(mailContacts))).get("firstname").asText());
		} finally {
			// The process is destroyed and awaited even when an assertion fails, so no service
			// outlives the test.
			service.destroy();
			service.waitFor();
		}
	}
}
