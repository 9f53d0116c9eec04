/*
 * Checks how FileManager turns a folder's file names into song entries: getMp3List reads
 * name-mm:ss.mp3 and getMp3ListS reads name-singer-mm:ss.mp3. Files without the length or the .mp3
 * ending, folders, and names without a singer are left out, and a missing folder gives an empty
 * list.
 */
package com.music.like.util;

import com.music.like.bean.Mp3Bean;
import com.music.like.bean.Mp3BeanS;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.List;

import static org.junit.Assert.*;

public class FileManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void namesParseIntoNameSingerAndLength() throws Exception {
        File dir = tmp.newFolder("clips");
        // Only the first two names are valid: noLength.mp3 has no length and the .txt file has the
        // wrong ending.
        for (String name : new String[]{"片段-00:01.mp3", "(录音)a-b-01:02.mp3", "noLength.mp3", "x-00:03.txt"}) {
            new File(dir, name).createNewFile();
        }
        // A folder with a valid-looking name must still be skipped.
        new File(dir, "folder-00:04.mp3").mkdir();
        List<Mp3Bean> list = FileManager.getMp3List(dir.getPath());
        assertEquals(2, list.size());
        // Length is the part after the last dash and the name is everything before it, so dashes
        // inside the name survive: "(录音)a-b-01:02" gives "(录音)a-b".
        assertEquals("(录音)a-b", list.get(0).getName());
        assertEquals("01:02", list.get(0).getLength());
        assertEquals("片段", list.get(1).getName());
        assertEquals("00:01", list.get(1).getLength());
        assertTrue(FileManager.getMp3List(new File(dir, "missing").getPath()).isEmpty());

        File downloads = tmp.newFolder("downloads");
        for (String name : new String[]{"春风来信-林小雨-00:03.mp3", "a-b-c-04:00.mp3", "song-00:01.mp3"}) {
            new File(downloads, name).createNewFile();
        }
        List<Mp3BeanS> songs = FileManager.getMp3ListS(downloads.getPath());
        assertEquals(2, songs.size());
        // The singer is the part just before the length and the name is everything before that, so
        // "a-b-c-04:00" gives name "a-b" and singer "c"; "song-00:01" has no singer and is
        // dropped.
        assertEquals("a-b", songs.get(0).getName());
        assertEquals("c", songs.get(0).getSinger());
        assertEquals("春风来信", songs.get(1).getName());
        assertEquals("林小雨", songs.get(1).getSinger());
        assertEquals("00:03", songs.get(1).getLength());
        assertEquals(new File(downloads, "春风来信-林小雨-00:03.mp3").getPath(), songs.get(1).getPath());
        assertTrue(FileManager.getMp3ListS(new File(downloads, "missing").getPath()).isEmpty());
    }
}
