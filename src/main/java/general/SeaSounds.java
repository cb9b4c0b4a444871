/*
 * Plays MIDI sound effects through static state. startSounds fetches the synthesizer, its channels
 * and an instrument list once. soundOpen must open the synthesizer before sound can play. sound
 * picks an instrument by index, switches channel 0 to its program and plays one note. The public
 * constants are indices into that instrument list.
 */
package general;

import javax.sound.midi.Instrument;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Soundbank;
import javax.sound.midi.Synthesizer;

public final class SeaSounds {
	/**
	 * Velocity used for every effect note.
	 */
	private static final int VEL = 50;
	
	public static final int WATER_SOUND = 122;
	public static final int HIT_SOUND = 127;
	public static final int SUNK_SOUND = 47;
	
	private static Synthesizer synt;
	private static MidiChannel[] channels;
	private static Soundbank bank;
	private static Instrument[] ins;
	
	@SuppressWarnings("unused")
	private SeaSounds() {}
	
	/**
	 * Falls back to the synthesizer's available instruments when there is no default soundbank; if
	 * getting the synthesizer fails, synt stays null and the game plays no sound.
	 */
	public static void startSounds() {
		try {
			synt = MidiSystem.getSynthesizer();
			channels =  synt.getChannels();
			bank = synt.getDefaultSoundbank();
		} catch (MidiUnavailableException e) {
			e.printStackTrace();
		}
		// If the synthesizer couldn't be obtained, ins stays null and sound returns at once.
		if(bank != null) ins = bank.getInstruments();
		else if(synt != null) ins = synt.getAvailableInstruments();
	}
	
	public static void soundOpen() {
		try {
			if(synt != null) synt.open();
		} catch (MidiUnavailableException e) {
			e.printStackTrace();
		}
	}
	
	public static void soundClose() {
		if(synt != null) synt.close();
	}
	
	public static void sound(int sound) {
		if(ins == null) return;
		// The sound index must lie within the instrument list.
		final int prog = ins[sound].getPatch().getProgram();
		channels[0].programChange(prog);
		// Earlier notes are cut off, so effects don't pile up on the channel.
		channels[0].allNotesOff();
		channels[0].noteOn(64, VEL);
	}
}
