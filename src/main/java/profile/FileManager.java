package profile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

import profile.exception.CorruptedFileException;
import profile.exception.ExistingProfileException;

/**
 * Stores each profile as a binary file Profiles/<nickname>.srsav. Field order is nickname, 20-byte
 * SHA-1, avatar, maximum score, average score, wins, losses, maximum combo, rank; createProfile,
 * loadProfile and saveProfile must keep it identical.
 */
public class FileManager {
	
	private static final int SHA1_LENGTH = 20;
	private static final String SAVE_EXT = ".srsav";
	private static final String SAVE_FOLDER = "Profiles";
	private static final double SS_RATIO = 1.125;					// ratio used when hits exceed misses, in the average ratio calculation
	
	public void createProfile(String nickname, String password, String avatar) throws IOException, ExistingProfileException, NoSuchAlgorithmException {
		checkFolder();

		File profileFile = profileFile(nickname);
		
		//Controlla se esista un profilo.
		if(profileFile.isFile()) {
			throw new ExistingProfileException("Un profilo con quel nome esiste gi\u00e0");
		}		
			
		//Crea il file su disco.
		FileOutputStream fileStream = new FileOutputStream(profileFile);
		BufferedOutputStream bStream = new BufferedOutputStream(fileStream);
		DataOutputStream dStream = new DataOutputStream(bStream);
		
	
		//Crea il profilo contenente nickname, password e avatar.
		dStream.writeUTF(nickname);
		// The nickname salts the digest, so login must hash password+nickname in the same order;
		// the 20 bytes have no length prefix, so readers rely on SHA1_LENGTH.
		dStream.write(toSha1(password+nickname)); //hashing
		dStream.writeUTF(avatar);
		
		//Inizializza gli altri campi a zero.
		dStream.writeInt(0);
		dStream.writeDouble(0);
		dStream.writeInt(0);
		dStream.writeInt(0);
		dStream.writeInt(0);
		dStream.writeDouble(0);
		
		dStream.close();
	}

	public Profile loadProfile(String nickname) throws IOException, CorruptedFileException {
		//Inizializza i campi del profilo da restituire.
		String rNickname = null;
		byte[] rPassword = new byte[SHA1_LENGTH];
		String rAvatar = null; 
		int rMaximumScore = 0;
		double rAverageScore = 0;
		int rTotalWinnings = 0;
		int rTotalLosses = 0;
		int rMaximumCombo = 0;
		double rRank = 0;


		//Apre il file con il nome nickname con gli streams.
		FileInputStream fileStream = new FileInputStream(profileFile(nickname));
		BufferedInputStream bStream = new BufferedInputStream(fileStream);
		DataInputStream dStream = new DataInputStream(bStream);
		// The file is closed here on every path, also when a read fails, as on a truncated file.
		try {

		//Prende dal file tutte le informazioni necessarie per il costruttore e crea il profilo.
		rNickname = dStream.readUTF();
		// The stored nickname must equal the requested one exactly, case included; otherwise the
		// file is reported as corrupted.
		if(rNickname.equals(nickname)){
			
		dStream.read(rPassword, 0, SHA1_LENGTH);
		rAvatar = dStream.readUTF();

		rMaximumScore = dStream.readInt();
		rAverageScore = dStream.readDouble();
		rTotalWinnings = dStream.readInt();
		rTotalLosses = dStream.readInt();
		rMaximumCombo = dStream.readInt();
		rRank = dStream.readDouble();
		
		return new Profile(rNickname, rPassword, rAvatar, rMaximumScore, rAverageScore, rTotalWinnings, rTotalLosses, rMaximumCombo, rRank);
		
		}else{
			throw new CorruptedFileException("I dati sembrano essere corrotti!");
		}
		} finally {
			dStream.close();
		}
				
	}

	public Profile[] loadAll() throws IOException, CorruptedFileException {
		
		// Room for three profiles; slots without a file stay null.
		Profile[] profiles = new Profile[3];
		int count = 0;
		
		//Apre la cartella con nome "Profiles".
		checkFolder();
		File folder = new File(SAVE_FOLDER);
    
		//Scorre tutti i file presenti nella cartella.
		for (final File fileEntry : folder.listFiles()) {
			if(fileEntry.isFile() && fileEntry.getName().endsWith(SAVE_EXT)){
				profiles[count] = loadProfile(fileEntry.getName().replace(SAVE_EXT, ""));
				count++;
			}
		}

		// Descending by maximum score; the null checks let the empty slots of a partly filled
		// array be sorted too.
		Arrays.sort(profiles, new Comparator<Profile>(){
			public int compare(Profile p1, Profile p2){
				if(p2==null) //Controllo che evita la NullPointerException da parte del metodo compareTo.
					return 0;
				else
					return p2.compareTo(p1); //Ordina decrescendo.
			}	
		});
		
		return profiles;
	}
	
	public Profile login(String nickname, String password) throws IOException, CorruptedFileException, NoSuchAlgorithmException{
		//Prende dal disco il profilo cercato.
		Profile loginProfile = this.loadProfile(nickname);

		//Confronta la password salata (con nickname) passata tramite l'interfaccia utente con quella salvata sul profilo cercato.
		if(Arrays.equals(loginProfile.getPassword(), toSha1(password+nickname))){
			return loginProfile;
		}
		return null;
		
	}

	public void updateProfile(String nickname, Statistics stats, boolean win) throws IOException, CorruptedFileException {
		Profile oldProfile = loadProfile(nickname);
		int maximumCombo;
		double averageScore;
		
		// getMissedHits already drops the internal +1, so this is hits over misses plus one: 6
		// hits and 2 misses give 2.0, which becomes SS_RATIO; 2 hits and 3 misses give 0.5.
		double ratio = (double)stats.getSuccessfulHits()/(stats.getMissedHits()+1);
		
		//Calcola lo score medio delle partite.
		averageScore = (oldProfile.getAverageScore()*oldProfile.getTotalGames() + stats.getScore(win)) / (oldProfile.getTotalGames() + 1);
	
		//Controlla se far salire la maximum-combo.
		if(oldProfile.getMaximumCombo() > stats.getMaxCombo()){
			maximumCombo = oldProfile.getMaximumCombo();
		}else{
			maximumCombo = stats.getMaxCombo();
		}
	
		// The rank is averaged on the old profile, so its game count excludes this match.
		Profile newProfile = new Profile(nickname,
										oldProfile.getPassword(), 
										oldProfile.getAvatar(),
										oldProfile.getMaximumScore() > stats.getScore(win) ? oldProfile.getMaximumScore() : stats.getScore(win), 
										averageScore, 
										win ? oldProfile.getTotalWinnings() + 1 : oldProfile.getTotalWinnings(), 
										win ? oldProfile.getTotalLosses() : oldProfile.getTotalLosses() + 1,
										maximumCombo,
										oldProfile.averageRankCalculator(ratio>1?SS_RATIO:ratio));
		
		saveProfile(newProfile);
	}
	
	public void deleteProfile(String nickname) throws IOException {
		File file = profileFile(nickname);
		if(!file.delete())
			throw new IOException();
	}
	
	private void saveProfile(Profile p) throws IOException{
		
		//Saves the profile field in the file with the same name of the nickname.
		String pNickname = p.getNickname();
		File profileFile = profileFile(pNickname);
		// Only an existing file is overwritten; new files come from createProfile.
		if(profileFile.isFile()){

			// Overwrites the file.
			FileOutputStream fileStream = new FileOutputStream(profileFile);
			BufferedOutputStream bStream = new BufferedOutputStream(fileStream);
			DataOutputStream dStream = new DataOutputStream(bStream);

			// Writes the profile information.
			dStream.writeUTF(pNickname);
			dStream.write(p.getPassword());
			dStream.writeUTF(p.getAvatar());
			dStream.writeInt(p.getMaximumScore());
			dStream.writeDouble(p.getAverageScore());
			dStream.writeInt(p.getTotalWinnings());		
			dStream.writeInt(p.getTotalLosses());
			dStream.writeInt(p.getMaximumCombo());
			dStream.writeDouble(p.getRank());
			dStream.close();
		}else
			throw new FileNotFoundException("Profilo non trovato!");
	}
	
	private static File profileFile(String nickname) throws IOException {
		Path folder = Paths.get(SAVE_FOLDER).toAbsolutePath().normalize();
		File file = new File(SAVE_FOLDER + '/' + nickname + SAVE_EXT);
		// Rejects nicknames whose file would not sit directly in Profiles: "a/b" resolves to
		// Profiles/a/b.srsav, whose parent is Profiles/a, so it throws.
		if(!folder.equals(file.toPath().toAbsolutePath().normalize().getParent()))
			throw new IOException("Nome del profilo non valido!");
		return file;
	}
	
	private void checkFolder() throws IOException {
		File f = new File(SAVE_FOLDER);
		if(!f.isDirectory()) {			// check if the folder does not exist 
			if(!f.mkdir())				// if it does not exist, it tries to create it
				throw new IOException();
		}
	}
	
	private static byte[] toSha1(String input) throws NoSuchAlgorithmException {
        MessageDigest mDigest = MessageDigest.getInstance("SHA1");
        return mDigest.digest(input.getBytes());
	}
}
