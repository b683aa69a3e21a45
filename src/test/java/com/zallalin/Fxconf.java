/*
 * Restores a known configuration: reset removes everything under /etc/fxconf, then copies the
 * fxconf folder from the working directory into it with the same layout, and read returns one file
 * from there as UTF-8 text.
 */
package com.zallalin;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Puts the shipped default configuration (fxconf/) in place at /etc/fxconf. */
final class Fxconf {
	static final Path ETC = Paths.get("/etc/fxconf");

	static void reset() throws IOException {
		if (Files.exists(ETC)) {
			try (Stream<Path> old = Files.walk(ETC)) {
				// Reverse order lists every child before its parent, so each folder is already
				// empty when it is deleted.
				for (Path p : old.sorted(Comparator.reverseOrder()).collect(Collectors.toList()))
					Files.delete(p);
			}
		}
		Path shipped = Paths.get("fxconf");
		try (Stream<Path> files = Files.walk(shipped)) {
			List<Path> all = files.collect(Collectors.toList());
			// Files.walk visits a folder before what it contains, so each target folder exists
			// before files are copied into it.
			for (Path p : all) {
				Path target = ETC.resolve(shipped.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(target);
				else
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	static String read(String file) throws IOException {
		return new String(Files.readAllBytes(ETC.resolve(file)), "UTF-8");
	}
}
