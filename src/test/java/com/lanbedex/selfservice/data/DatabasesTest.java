/*
 * Checks, under Robolectric, that the app's databases open with the device key, keep their rows
 * when reopened and keep each user's rows apart. It also checks that case-worker child rows attach
 * only to a parent of the right type, that loading the same server data twice updates rows instead
 * of adding new ones, and that the scanner turns a photo black and white. Each test stores a
 * device key in SecurityUtil and then calls init on the helpers it needs. endProcess runs after
 * every test, and once in the middle of the first test, so the next init meets no helper left
 * open.
 */
package com.lanbedex.selfservice.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import com.lanbedex.citizenframeworklib.data.db.CitizenUserDatabasehelper;
import com.lanbedex.citizenframeworklib.data.db.Message;
import com.lanbedex.citizenframeworklib.data.db.MessageDao;
import com.lanbedex.citizenframeworklib.data.db.SelfServiceDatabaseHelper;
import com.lanbedex.citizenframeworklib.scanner.DocumentScannerFragment;
import com.lanbedex.citizenframeworklib.scanner.PhotoCropFragmentKt;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.db.AddressDao;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.CaseFormInstance;
import com.lanbedex.dm.framework.db.CaseFormInstanceDao;
import com.lanbedex.dm.framework.db.CaseFormType;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.DatabaseHelper;
import com.lanbedex.dm.framework.db.Document;
import com.lanbedex.dm.framework.db.DocumentDao;
import com.lanbedex.dm.framework.db.FormInstance;
import com.lanbedex.dm.framework.db.Investigation;
import com.lanbedex.dm.framework.db.InvestigationDao;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.MediaFileFlag;
import com.lanbedex.dm.framework.db.MediaFileFlagDao;
import com.lanbedex.dm.framework.db.Person;
import com.lanbedex.dm.framework.db.PersonDao;
import com.lanbedex.dm.framework.db.SavedCreditCard;
import com.lanbedex.dm.framework.db.SavedCreditCardDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.Visit;
import com.lanbedex.dm.framework.db.VisitDao;
import com.lanbedex.dm.framework.json.AttachmentsLoader;
import com.lanbedex.dm.framework.json.ClientLoader;
import com.lanbedex.dm.framework.utils.SecurityUtil;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's two SQLCipher databases (over the stand-in) and the scanner's OpenCV path. */
@RunWith(RobolectricTestRunner.class)
public class DatabasesTest {

    @After
    public void endProcess() throws Exception {
        // Clears all three helpers so that no test reuses a database a previous test opened; the
        // first test also calls this directly to act like an app restart.
        forgetInstance(SelfServiceDatabaseHelper.class);
        forgetInstance(CitizenUserDatabasehelper.class);
        forgetInstance(DatabaseHelper.class);
    }

    /** What a new process starts with: no helper open yet. */
    private static void forgetInstance(Class<?> helper) throws Exception {
        // getDeclaredField throws NoSuchFieldException if a helper has no field named instance, so
        // renaming that field fails every test here at teardown.
        Field instance = helper.getDeclaredField("instance");
        instance.setAccessible(true);
        // Passing null as the target works only because the field is static; on an instance field,
        // reflection would throw NullPointerException instead.
        instance.set(null, null);
    }

    @Test
    public void bothDatabasesOpenAndKeepRows() throws Exception {
        // The Robolectric application serves as the Context that both helpers are opened with.
        Context app = RuntimeEnvironment.getApplication();
        // as the login does with the key the server sends
        SecurityUtil.getInstance().setDeviceKey("key-from-server");
        // The key is read back through the getter so that the helpers get exactly the value the
        // app would use after login.
        String key = SecurityUtil.getInstance().getDeviceKey();
        SelfServiceDatabaseHelper.init(app, key);
        CitizenUserDatabasehelper.init(app, "amy", key);

        Message message = new Message();
        message.setMessageID("M1");
        message.setDetails("Your claim was received");
        message.setNew(true);
        SavedCreditCard card = new SavedCreditCard();
        card.setCardNumber("4111111111111111");
        card.setCardHolder("Amy Adams");
        // Both inserts run inside one Transaction.Work, as the app would write them; the
        // assertions below only check that both rows are there after a restart.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                MessageDao.getInstance().insert(message);
                SavedCreditCardDao.getInstance().insert(card);
            }
        });

        // the next start of the app opens the same files again
        endProcess();
        SelfServiceDatabaseHelper.init(app, key);
        CitizenUserDatabasehelper.init(app, "amy", key);

        List<Message> messages = MessageDao.getInstance().readAll();
        assertEquals(1, messages.size());
        assertEquals("M1", messages.get(0).getMessageID());
        assertEquals("Your claim was received", messages.get(0).getDetails());
        // The card is looked up by its number, which checks a keyed read and not only a full list.
        assertEquals("Amy Adams", SavedCreditCardDao.getInstance().readByCardNumber("4111111111111111").getCardHolder());

        // another user gets a database of their own
        CitizenUserDatabasehelper.init(app, "bob", key);
        // Zero rows means the card amy saved is not visible to bob, so saved cards are stored per
        // user name.
        assertEquals(0, SavedCreditCardDao.getInstance().list().size());
    }

    @Test
    public void caseWorkerRowsBelongOnlyToTheirOwnParentType() throws Exception {
        SecurityUtil.getInstance().setDeviceKey("key-from-server");
        DatabaseHelper.init(RuntimeEnvironment.getApplication(), SecurityUtil.getInstance().getDeviceKey());
        Case aCase = new Case();
        Investigation investigation = new Investigation();
        Document document = new Document();
        Visit visit = new Visit();
        CaseFormInstance form = new CaseFormInstance();
        MediaFile photo = new MediaFile();
        MediaFile uploadedPhoto = new MediaFile();
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                // each is the first row of its table, so both have internal ID 1
                CaseDao.getInstance().insert(aCase);
                InvestigationDao.getInstance().insert(investigation);
                document.setExtension("pdf");
                document.setCreatedDateTime(new Date());
                document.setDocumentRelatable(investigation);
                DocumentDao.getInstance().insert(document);
                visit.setStartDateTime(new Date());
                visit.setEndDateTime(new Date());
                visit.setVisitRelatable(investigation);
                VisitDao.getInstance().insert(visit);
                form.setCreatedDateTime(new Date());
                form.setUsername("amy");
                form.setFormInstance(new FormInstance());
                form.setCaseFormType(new CaseFormType());
                form.setFormRelatable(investigation);
                CaseFormInstanceDao.getInstance().insert(form);
                for (MediaFile file : new MediaFile[] {photo, uploadedPhoto}) {
                    file.setName("photo.jpg");
                    file.setType(MediaFile.AttachmentType.IMAGE);
                    file.setCreatedDateTime(new Date());
                    file.setMediaFileRelatable(investigation);
                }
                uploadedPhoto.setSORID("M9");
                MediaFileDao.getInstance().insert(photo);
                MediaFileDao.getInstance().insert(uploadedPhoto);
            }
        });
        // The check below only means something when the two parents share an internal ID; if the
        // IDs differed, the empty results could come from the ID alone.
        assertEquals(aCase.getInternalID(), investigation.getInternalID());

        // All three child rows were linked to the investigation with ID 1, so empty lists for the
        // case with ID 1 show that the link matches on parent type as well as on ID.
        assertEquals(0, aCase.getCaseDocuments().size());
        assertEquals(0, aCase.getVisits().size());
        assertEquals(0, aCase.getCaseForms().size());
        assertEquals(1, investigation.getDocuments().size());
        assertTrue(document.getDocumentRelatable() instanceof Investigation);
        assertEquals(0, MediaFileDao.getInstance().readNotUploadedByMediaFileRelatable(aCase).size());
        assertEquals(List.of(photo), MediaFileDao.getInstance().readNotUploadedByMediaFileRelatable(investigation));
    }

    @Test
    public void repeatedServerLoadsUpdateTheRowsTheyStored() throws Exception {
        SecurityUtil.getInstance().setDeviceKey("key-from-server");
        DatabaseHelper.init(RuntimeEnvironment.getApplication(), SecurityUtil.getInstance().getDeviceKey());
        Investigation investigation = new Investigation();
        MediaFile recording = new MediaFile();
        Person person = new Person();
        Address address = new Address();
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                InvestigationDao.getInstance().insert(investigation);
                recording.setName("visit.m4a");
                recording.setType(MediaFile.AttachmentType.AUDIO);
                recording.setCreatedDateTime(new Date());
                recording.setMediaFileRelatable(investigation);
                recording.setSORID("M1");
                MediaFileDao.getInstance().insert(recording);
                person.setSORID("C1");
                person.setName("Amy Adams");
                PersonDao.getInstance().insert(person);
                address.setAddressID("A1");
                address.setAddress("1 Old Street");
                address.setRelatable(person);
                AddressDao.getInstance().insert(address);
            }
        });

        // the attachment list of the same note is loaded twice; the flag moved in between
        AttachmentsLoader attachmentsLoader = new AttachmentsLoader(RuntimeEnvironment.getApplication(), null);
        // org.json accepts the unquoted names and single-quoted strings in these literals; the two
        // loads differ only in the flag position, 5 and then 7.
        attachmentsLoader.updateAttachmentSummaries(new JSONObject("{data: [{attachmentHeaderID: 'M1',"
                + " attachmentFlags: [{attachmentFlagID: 'F1', position: 5, label: 'Door'}]}]}"));
        attachmentsLoader.updateAttachmentSummaries(new JSONObject("{data: [{attachmentHeaderID: 'M1',"
                + " attachmentFlags: [{attachmentFlagID: 'F1', position: 7, label: 'Door'}]}]}"));
        List<MediaFileFlag> flags = MediaFileFlagDao.getInstance().readAll();
        // One row with time 7 shows that the second load updated flag F1, matched by its
        // attachmentFlagID, instead of adding a second flag.
        assertEquals(1, flags.size());
        assertEquals(7, flags.get(0).getTime());

        // the person is stored as a client twice; the address changed in between
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                // The client is stored, the address is changed and the client is stored again, as
                // a second load from the server would do.
                ClientLoader.insertClient(person);
                address.setAddress("2 New Street");
                AddressDao.getInstance().update(address);
                ClientLoader.insertClient(person);
            }
        });
        // The client is found by the person's SORID C1; a single address holding the new text
        // shows the second insert replaced the stored address rather than adding a copy.
        List<Address> clientAddresses = ClientDao.getInstance().readAtMostOneBySORID("C1").getAddresses();
        assertEquals(1, clientAddresses.size());
        assertEquals("2 New Street", clientAddresses.get(0).getAddress());
    }

    @Test
    public void scannerTurnsAPhotoBlackAndWhite() {
        // The OpenCV native libraries are loaded before the conversion, which relies on them.
        DocumentScannerFragment.loadOpenCVLibs();
        // A 2-by-1 image holds one light, paper-like pixel and one dark, ink-like pixel, so both
        // output colours can be checked.
        Bitmap photo = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        photo.setPixel(0, 0, Color.rgb(200, 200, 190)); // paper
        photo.setPixel(1, 0, Color.rgb(40, 40, 50)); // ink

        Bitmap blackAndWhite = PhotoCropFragmentKt.toBlackAndWhite(photo);

        // The light pixel (200, 200, 190) must become pure white and the dark pixel (40, 40, 50)
        // pure black; nothing in between is accepted.
        assertEquals(Color.WHITE, blackAndWhite.getPixel(0, 0));
        assertEquals(Color.BLACK, blackAndWhite.getPixel(1, 0));
    }
}
